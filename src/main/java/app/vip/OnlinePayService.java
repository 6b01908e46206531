/*
 * Declares the online payment calls: a general pay method plus Alipay and WeChat variants, each
 * taking the calling Activity and order data and reporting back through a PayResultListener. The
 * ServiceImpl annotation names the implementing class as a string.
 */
package app.vip;

import android.app.Activity;

import com.syravia.common.vip.api.bean.OnlinePayInfo;

import app.base.service.ServiceImpl;
import app.vip.model.PayResultListener;

@ServiceImpl("com.syravia.common.vip.OnlinePayServiceImpl")
public interface OnlinePayService {
    /**
     * 支付
     */
    void pay(Activity activity, OnlinePayInfo orderInfo, PayResultListener listener);

    /**
     * 支付宝支付
     */
    void payByAlipay(Activity activity, OnlinePayInfo orderInfo, PayResultListener listener);

    /**
     * 微信支付
     */
    void payByWechat(Activity activity, OnlinePayInfo prePayModel, PayResultListener listener);
}
