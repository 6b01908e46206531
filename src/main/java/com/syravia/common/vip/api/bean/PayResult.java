/*
 * Serializable payment-query result: order and Alipay trade numbers, payment time, status and
 * amounts kept as strings, plus paid and used flags.
 */
package com.syravia.common.vip.api.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayResult implements Serializable {

    public String outTradeNo;
    public String title;

    /**
     * 支付宝流水号
     */
    public String platformTradeNo;
    public String gmtPayment;

    /**
     * 基于支付宝数据查询或校验的支付结果
     */
    public String tradeStatus;
    public String receiptAmount;
    public String totalAmount;

    public boolean isPayed;
    public boolean isUsed;

    public PayResult() {

    }
}
