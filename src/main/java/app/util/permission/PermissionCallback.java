/*
 * Outcome of a permission request: all granted, or the first one refused.
 */
package app.util.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
