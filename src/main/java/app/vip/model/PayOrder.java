/*
 * Gson model of a payment order: a pay type, a trade number, an order creation time, an Alipay
 * order string and prepay fields (app id, partner id, package, prepay id, nonce, timestamp, sign).
 */
package app.vip.model;

import com.google.gson.annotations.SerializedName;

// 支付描述
public class PayOrder {

    /**
     * 支付类型
     */
    @SerializedName("pay_type")
    public int payType;

    @SerializedName("out_trade_no")
    public String outTradeNo;

    @SerializedName("alipay_order")
    public String alipayOrder;

    @SerializedName("appid")
    public String appId;

    @SerializedName("partnerid")
    public String partnerId;

    @SerializedName("package")
    public String packageName;

    @SerializedName("prepayid")
    public String prepayId;

    @SerializedName("noncestr")
    public String nonceStr;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("sign")
    public String sign;

    @SerializedName("create_time")
    public long createTime;

    /**
     * payType 2 counts as Alipay and 1 as WeChat. Any other value makes both checks false.
     */
    public boolean isAlipay() {
        return payType == 2;
    }


    public boolean isWechat() {
        return payType == 1;
    }
}
