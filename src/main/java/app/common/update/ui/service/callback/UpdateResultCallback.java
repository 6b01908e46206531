/*
 * Single-method callback that receives one boolean result from an update operation.
 */
package app.common.update.ui.service.callback;

public interface UpdateResultCallback {
    void onResult(boolean enable);
}
