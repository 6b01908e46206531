/*
 * Callback that receives one boolean telling whether the user is logged in.
 */
package app.vip;

public interface VipLoginListener {
    /**
     * 结果回调
     */
    void onResult(boolean logged);
}
