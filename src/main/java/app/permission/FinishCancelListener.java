/*
 * Ends the permission activity when its dialog is cancelled, for example by Back or an outside
 * touch, so a cancelled prompt closes the whole flow.
 */
package app.permission;

import android.content.DialogInterface;

import com.cyrarix.sdk.activity.permission.PermissionActivity;

public final class FinishCancelListener implements DialogInterface.OnCancelListener {

    public final PermissionActivity activity;

    public FinishCancelListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
