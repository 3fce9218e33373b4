package dispatch;

/**
 * Handed to each monitor's setup before attach.
 */
public final class Dispatcher {
    /** The request handlers monitors register in setup, by request class. */
    public final java.util.Map<Class<?>, Object> handlers = new java.util.concurrent.ConcurrentHashMap<>();

    public void register(Class<?> type, Object handler) {
        handlers.put(type, handler);
    }
}
