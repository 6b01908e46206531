package app.vip.model;

import u2c6.u2bf.u2bc.uff9euff9e.u2bd_2;

// 支付描述
public class PayOrder {

    /**
     * 支付类型
     */
    @u2bd_2("pay_type")
    public int payType;

    @u2bd_2("out_trade_no")
    public String outTradeNo;

    @u2bd_2("alipay_order")
    public String alipayOrder;

    @u2bd_2("appid")
    public String appId;

    @u2bd_2("partnerid")
    public String partnerId;

    @u2bd_2("package")
    public String packageName;

    @u2bd_2("prepayid")
    public String prepayId;

    @u2bd_2("noncestr")
    public String nonceStr;

    @u2bd_2("timestamp")
    public String timestamp;

    @u2bd_2("sign")
    public String sign;

    @u2bd_2("create_time")
    public long createTime;

    /**
     * 2 marks Alipay and 1 marks WeChat; any other payType fails both checks.
     */
    public boolean isAlipay() {
        return payType == 2;
    }


    public boolean isWechat() {
        return payType == 1;
    }
}
