/*
 * Dialog button handler for the permission activity whose behaviour depends on an action code
 * fixed at construction. Action 0 treats the argument as a PermissionRequest and asks the system
 * for its permissions. Any other action treats the argument as an intent action string, starts it
 * and finishes the activity.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.request.PermissionRequest;

import com.cyrarix.sdk.activity.permission.PermissionActivity;

import java.io.Serializable;

public final class PermissionDialogAction implements DialogInterface.OnClickListener {

    /**
     * Chooses how argument is cast: 0 expects a PermissionRequest and any other value expects a
     * String, so a mismatched pair throws ClassCastException on click.
     */
    public final int action;

    public final PermissionActivity activity;

    public final Serializable argument;

    public PermissionDialogAction(PermissionActivity permissionActivity, Serializable serializable, int action) {
        this.action = action;
        this.activity = permissionActivity;
        this.argument = serializable;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            // The activity stays open here so it can receive the permission result.
            case 0:
                PermissionRequest permissionRequest = (PermissionRequest) this.argument;
                int requestCode = permissionRequest.requestCode;
                this.activity.getClass();
                this.activity.requestPermissions(permissionRequest.permissions, requestCode);
                return;
            default:
                String intentAction = (String) this.argument;
                this.activity.getClass();
                Intent intent = new Intent(intentAction);
                // Only the app-details settings screen gets a package URI, which points it at this
                // app; any other action is started without data.
                if (intentAction.equals("android.settings.APPLICATION_DETAILS_SETTINGS")) {
                    intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                }
                this.activity.startActivity(intent);
                // Finishing right after starting the intent stops the permission activity from
                // remaining under the settings screen.
                this.activity.finish();
                return;
        }
    }
}
