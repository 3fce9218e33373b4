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
        HashMap hashMap = clients;
        NamedClient namedClient = null;
        HttpEventDispatcher httpEventDispatcher = dispatcher;
        if (hashMap.containsKey("flutter_client_io")) {
            return (NamedClient) hashMap.get("flutter_client_io");
        }
        synchronized (HttpClientRegistry.class) {
            NamedClient namedClient2 = new NamedClient();
            namedClient2.listener = httpEventDispatcher;
            hashMap.put("flutter_client_io", namedClient2);
            namedClient = namedClient2;
        }
        return namedClient;
    }
}
