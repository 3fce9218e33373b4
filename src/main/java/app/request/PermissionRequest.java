package app.request;

import java.io.Serializable;

/**
 * The runtime permissions PermissionActivity asks for, with the rationale it shows first.
 */
public final class PermissionRequest implements Serializable {
    public final boolean showRationale;
    public final String message;
    public final int requestCode;
    public final String[] permissions;

    public PermissionRequest(boolean showRationale, String message, int requestCode, String[] permissions) {
        this.showRationale = showRationale;
        this.message = message;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }
}
