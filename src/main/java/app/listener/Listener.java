package app.listener;

/**
 * Implemented by components that react when one indexed item changes.
 */
public interface Listener {

    void notifyChanged(int index);
}
