/*
 * One class serves several contexts, told apart by kind, with its fields filled according to the
 * constructor used.
 */
package app.prefs;

import interception.RequestInterceptor;

/**
 * A monitor's request sender, handed to it on attach. Also the SDK's other contexts by kind: 0 the
 * device info and application holder, 1 a transport or sender in first (its owner the session),
 * 2 the SDK with its host and API token, 4 the request interceptor chain.
 */
public final class ClientContext implements RequestInterceptor {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public Object owner;
    public Object sdk;
    public Object host;
    public Object apiToken;

    /**
     * The no-argument and one-argument constructors give kind 1, and the two-argument one gives
     * kind 0.
     */
    public ClientContext() {
        this(null, null, null, 1);
    }

    public ClientContext(Object first) {
        this(first, null, null, 1);
    }

    public ClientContext(Object first, Object second) {
        this(first, second, null, 0);
    }

    public ClientContext(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        // Only kind 2 copies first, second and third into sdk, host and apiToken, while other
        // kinds leave them null. For example, kind 2 with second "h" sets host to "h".
        if (kind == 2) {
            this.sdk = first;
            this.host = second;
            this.apiToken = third;
        }
    }
}
