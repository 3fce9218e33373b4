package app.callback;

/**
 * Receives the outcome of a permission request made through PermissionActivity.
 */
public interface PermissionCallback {
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
