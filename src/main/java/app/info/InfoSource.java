package app.info;

/**
 * The result type depends on the implementation and may be null.
 */
public interface InfoSource {
    Object collect();

}
