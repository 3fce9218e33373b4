/*
 * Runs on the constructing thread's looper, or on the main looper when that thread has none, and
 * handles a single message kind: message 1 asks ApiAvailability for a status at
 * VersionInfo.minimumVersion and may post a notification, while every other message is only logged
 * as unknown.
 */
package gms.security;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.internal.base.zau;
import com.google.android.gms.internal.common.zzd;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ResolutionHandler extends zau {
    public final Context appContext;
    public final ApiAvailability  apiAvailability;

    public ResolutionHandler(ApiAvailability apiAvailability, Context context) {
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.apiAvailability = apiAvailability;
        // Only the application context is kept, so the handler holds no reference to the caller's
        // context.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // Any what value other than 1 falls here and is logged, not handled.
        if(what != 1) {
            StringBuilder builder = new StringBuilder();
            String prefix = "Don't know how to handle this message: ";
            builder.append(prefix);
            what = message.what;
            builder.append(what);
            String text = builder.toString();
            Log.w("GoogleApiAvailability", text);
        } else {
            int minimumVersion = VersionInfo.minimumVersion;
            ApiAvailability apiAvailability = this.apiAvailability;
            Context context = this.appContext;
            int status = apiAvailability.getStatus(minimumVersion, context);
            AtomicBoolean state = AvailabilityState.checked;
            // Only these status codes lead to a notification.
            if(status != 1 && status != 2 && status != 3 && status != 9) {
                return;
            }

            // Without a resolution intent the notification is still shown, with a null
            // PendingIntent.
            Intent intent = apiAvailability.getResolutionIntent("n", status, context);
            Object pendingIntent = null;
            if(intent != null) {
                // The request code is always 0, so equal intents map to the same PendingIntent.
                PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 134217728 | zzd.zza);
                pendingIntent = activity;
            }

            apiAvailability.showNotification(context, status, (PendingIntent)pendingIntent);
        }
    }
}
