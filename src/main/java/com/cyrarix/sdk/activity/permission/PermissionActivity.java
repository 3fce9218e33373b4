/*
 * Runs the permission flow through dialogs. onCreate chooses between the location-settings prompt
 * and the permission request, showing the rationale first when the request asks for it.
 * onRequestPermissionsResult either replays a grant through PermissionResultListener or shows the
 * message again with an offer of the app's details settings. Cancelling any dialog goes to a
 * FinishCancelListener that holds this activity.
 */
package com.cyrarix.sdk.activity.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.evtarix.am.R;
import app.permission.FinishCancelListener;
import app.permission.FinishClickListener;
import app.permission.PermissionDialogAction;
import app.permission.PermissionResultListener;
import app.request.PermissionRequest;

/**
 * The SDK's permission screen. KEY_ACTIVITY_ACTION "ACTION_REQUEST_PERMISSION" asks for the
 * KEY_ACTIVITY_PERMISSION_REQUEST's permissions (after its rationale, if it has one); a denial offers
 * the app's settings. "ACTION_SHOW_SETTINGS" offers the location settings.
 */
public class PermissionActivity extends Activity {
    public static int a;

    /**
     * Kept so that onRequestPermissionsResult can show its message again.
     */
    private PermissionRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other action, including a missing extra, takes the location-settings branch; calling
        // equals on the literal keeps a missing extra from throwing.
        if (!"ACTION_REQUEST_PERMISSION".equals(getIntent().getStringExtra("KEY_ACTIVITY_ACTION"))) {
            show(getString(R.string.location_settings_message), new PermissionDialogAction(this, "android.settings.LOCATION_SOURCE_SETTINGS", 1), new FinishClickListener(this));
            return;
        }
        // In this branch the extra must be present, because the next lines read the request's
        // fields.
        this.request = (PermissionRequest) getIntent().getSerializableExtra("KEY_ACTIVITY_PERMISSION_REQUEST");
        PermissionDialogAction ask = new PermissionDialogAction(this, this.request, 0);
        if (this.request.showRationale) {
            show(this.request.message, ask, new FinishClickListener(this));
        } else {
            // With no rationale, no dialog is shown: the positive action runs at once with a null
            // dialog.
            ask.onClick(null, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultListener replay = new PermissionResultListener(this, requestCode, permissions, grantResults);
        // Only the first grant result decides. For example, {GRANTED, DENIED} counts as granted,
        // and an empty array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            replay.onClick(null, DialogInterface.BUTTON_POSITIVE);
        } else {
            // On a denial, OK opens the app details settings, while Cancel replays the result
            // through the PermissionResultListener.
            show(this.request.message, new PermissionDialogAction(this, "android.settings.APPLICATION_DETAILS_SETTINGS", 1), replay);
        }
    }

    /**
     * OK maps to positive and Cancel to negative, and any other cancel of the dialog goes to
     * FinishCancelListener.
     */
    private void show(String message, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative)
                .setOnCancelListener(new FinishCancelListener(this))
                .show();
    }
}
