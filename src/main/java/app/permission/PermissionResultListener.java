/*
 * Hands a finished permission request to the callback registered in PermissionRegistry once the
 * user dismisses the result dialog, then closes the activity. It stores the request code,
 * permissions and grant results, and forwards them unchanged.
 */
package app.permission;

import android.content.DialogInterface;

import com.cyrarix.sdk.activity.permission.PermissionActivity;

import app.registry.PermissionRegistry;

public final class PermissionResultListener implements DialogInterface.OnClickListener {

    public final int requestCode;

    public final PermissionActivity activity;

    public final String[] permissions;

    public final int[] grantResults;

    public PermissionResultListener(PermissionActivity permissionActivity, int requestCode, String[] permissions, int[] grantResults) {
        this.activity = permissionActivity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The static callback is dereferenced directly, so it must be registered before the dialog
        // is clicked; the activity finishes only after the callback returns.
        PermissionRegistry.callback.onPermissionResult(this.requestCode, this.permissions, this.grantResults);
        this.activity.finish();
    }
}
