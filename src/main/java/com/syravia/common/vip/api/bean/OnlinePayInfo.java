/*
 * Serializable online-payment data: a pay type, the WeChat Pay server fields (prepay id, nonce,
 * package, sign, merchant id) and an Alipay order string.
 */
package com.syravia.common.vip.api.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * app 在线支付
 */
@Keep
public class OnlinePayInfo implements Serializable {

    /***
     * 支付类型
     */
    public int payType;

    /***
     * 微信服务端扩展参数
     */
    public String timeStamp;
    public String prepayId;
    public String nonceStr;
    /**
     * Named wxPackage because package is a Java keyword.
     */
    public String wxPackage;
    public String wxAppId;
    public String sign;

    /***
     * 微信商务号
     */
    public String wxMchId;
    public String outTradeNo;

    /********************* 支付宝服务端扩展参数 ************************/

    public String aliPayOrder;

}
