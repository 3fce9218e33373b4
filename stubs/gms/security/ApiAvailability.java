// Stands in for Play services' GoogleApiAvailability: no services on this machine, so the status is the one a test sets; resolution intents open the store page.
package gms.security;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import android.app.Notification;

public class ApiAvailability {
    public int status = 1;

    /**
     * The minimum version and the context are ignored here.
     */
    public int getStatus(int minimumVersion, Context context) {
        AvailabilityState.checked.set(true);
        return status;
    }

    public Intent getResolutionIntent(String trackingSource, int status, Context context) {
        return status == 0 ? null : new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.gms&pcampaignid=gcore_" + trackingSource));
    }

    public void showNotification(Context context, int status, PendingIntent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(39789, new Notification.Builder(context, "default")
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("Google Play services: " + status)
                .setContentIntent(intent)
                .build());
    }
}
