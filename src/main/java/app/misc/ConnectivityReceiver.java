/*
 * Keeps a connectivity flag current by asking the ConnectivityManager each time a broadcast
 * arrives.
 */
package app.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows CONNECTIVITY_CHANGE broadcasts: connected tells whether a network is up now.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final Context context;
    /**
     * Volatile, so other threads see the latest value; it stays false until the first broadcast.
     */
    public volatile boolean connected;

    public ConnectivityReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read; the active network is queried fresh, and no active network
        // counts as disconnected.
        NetworkInfo info = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        this.connected = info != null && info.isConnected();
    }
}
