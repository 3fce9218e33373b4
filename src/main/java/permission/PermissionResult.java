package permission;

/**
 * The permissions granted for one request code.
 */
public final class PermissionResult {
    public final String[] permissions;
    public final int requestCode;

    public PermissionResult(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }
}
