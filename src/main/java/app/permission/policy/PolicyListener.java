/*
 * Single-method callback that PermissionManager hands to the policy dialog.
 */
package app.permission.policy;

public interface PolicyListener {
    void onConfirm();
}
