/*
 * Ends the permission activity whichever dialog button is pressed; the which argument is ignored,
 * so this listener suits any button that should simply end the flow.
 */
package app.permission;

import android.content.DialogInterface;

import com.cyrarix.sdk.activity.permission.PermissionActivity;

public final class FinishClickListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;

    public FinishClickListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
