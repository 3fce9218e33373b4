package app.registry;

import app.callback.PermissionCallback;

/**
 * Holds the callback that PermissionActivity's results go to.
 */
public final class PermissionRegistry {
    public static PermissionCallback callback;
}
