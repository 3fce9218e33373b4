package registry;

import java.util.concurrent.ConcurrentHashMap;

/** The request classes the session answers, by name (kind 2: the SDK's). */
public final class RequestRegistry {
    public final int kind;
    public final ConcurrentHashMap<String, Class<?>> types = new ConcurrentHashMap<>();

    public RequestRegistry(int kind) {
        this.kind = kind;
    }
}
