/*
 * Result callback: onSuccess carries no data, and onFailure carries a message string.
 */
package app.vip;

public interface VipResultCallback {
    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 失败回调
     */
    void onFailure(String msg);
}
