/*
 * Receives each window layout info object as a plain Object.
 */
package windowlayout;

/**
 * Receives each window layout info that the extensions report.
 */
public interface WindowLayoutConsumer {
    void accept(Object info);
}
