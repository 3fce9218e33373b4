// Stand-in for Google Play services' Api: the descriptor of a Play services API.
package com.google.android.gms.common.api;

public final class Api {
    public final String name;
    public final AbstractClientBuilder clientBuilder;
    public final ClientKey clientKey;

    public Api(String name, AbstractClientBuilder clientBuilder, ClientKey clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public static final class ClientKey {
    }

    public abstract static class AbstractClientBuilder {
    }
}
