/*
 * Keeps what removing a window layout listener needs: the remove method, the tracker it belongs to
 * and the consumer to pass to it.
 */
package windowlayout;

import java.lang.reflect.Method;

/**
 * A registered window layout listener; dispose() removes it from the tracker again.
 */
public final class WindowLayoutCallbackHolder {
    public final Method removeMethod;
    public final Object tracker;
    public final Object consumer;

    public WindowLayoutCallbackHolder(Method removeMethod, Object tracker, Object consumer) {
        this.removeMethod = removeMethod;
        this.tracker = tracker;
        this.consumer = consumer;
    }

    public void dispose() throws ReflectiveOperationException {
        // Reflection failures surface as ReflectiveOperationException; an exception thrown by the
        // remove method itself arrives wrapped in InvocationTargetException.
        removeMethod.invoke(tracker, consumer);
    }
}
