package app.vip.model;

/**
 * Gives the payment result together with the order number and a message.
 */
public interface PayResultListener {

    /**
     * 支付回调结果
     *
     * @param isSuccess 是否成功
     * @param orderNum 订单编号
     */
    void onPayResult(boolean isSuccess, String orderNum, String msg);
}
