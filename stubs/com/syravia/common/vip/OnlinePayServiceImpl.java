// Stand-in for the online payment module (Alipay/WeChat Pay), which is not part of these sources and
// cannot be reached here: every payment reports failure.
package com.syravia.common.vip;

import android.app.Activity;

import com.syravia.common.vip.api.bean.OnlinePayInfo;

import app.vip.OnlinePayService;
import app.vip.model.PayResultListener;

public class OnlinePayServiceImpl implements OnlinePayService {
    static final String UNAVAILABLE = "支付不可用";

    @Override public void pay(Activity activity, OnlinePayInfo orderInfo, PayResultListener listener) { listener.onPayResult(false, null, UNAVAILABLE); }
    @Override public void payByAlipay(Activity activity, OnlinePayInfo orderInfo, PayResultListener listener) { listener.onPayResult(false, null, UNAVAILABLE); }
    @Override public void payByWechat(Activity activity, OnlinePayInfo prePayModel, PayResultListener listener) { listener.onPayResult(false, null, UNAVAILABLE); }
}
