/*
 * A Monitor that reports the fixed name "network"; the context passed in is kept in a public final
 * field.
 */
package network;

import android.content.Context;

import cyrarix.core.Monitor;

/** Monitor "network", built from the registry's context. */
public final class NetworkMonitor extends Monitor {
    public final Context appContext;

    public NetworkMonitor(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public String getName() {
        return "network";
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
