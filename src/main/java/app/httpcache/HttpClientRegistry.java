package app.httpcache;

import java.util.HashMap;

public abstract class HttpClientRegistry {
    public static final HashMap clients = new HashMap();
    /**
     * Shared fan-out dispatcher; each plugin adds its own dispatcher to this list.
     */
    public static final HttpEventDispatcher dispatcher = new HttpEventDispatcher(0);

    /**
     * Returns the one "flutter_client_io" client, creating it on first use with the shared
     * dispatcher as its listener.
     */
    public static synchronized NamedClient getClient() {
        NamedClient namedClient = null;
        if (clients.containsKey("flutter_client_io")) {
            return (NamedClient) clients.get("flutter_client_io");
        }
        synchronized (HttpClientRegistry.class) {
            namedClient = new NamedClient();
            namedClient.listener = dispatcher;
            clients.put("flutter_client_io", namedClient);
        }
        return namedClient;
    }
}
