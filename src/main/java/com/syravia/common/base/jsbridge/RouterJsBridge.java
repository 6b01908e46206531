/*
 * Lets web pages open a route by passing url to BundlePlatform.router. It reports success after
 * routing, or failure when url is absent.
 */
package com.syravia.common.base.jsbridge;

import android.content.Context;

import androidx.annotation.Keep;

import com.syravia.bundleframework.basic.BundlePlatform;
import com.syravia.common.web.api.bridge.AbstractJsBridge;
import com.syravia.common.web.api.bridge.Callback;

import java.util.AbstractMap;

@Keep
public class RouterJsBridge extends AbstractJsBridge {

    @Override
    public void doAction(Context context, AbstractMap<String, Object> args, Callback callBack) {
        try {

            if (args.containsKey("url")) {
                // A non-String url, or any error from routing, lands in the catch block and fails
                // the callback with the exception message.
                String url = (String) args.get("url");
                BundlePlatform.router(context, url, null);
                callbackSuccess(callBack);
            } else {
                callbackFailure(callBack, "未传url参数");
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackFailure(callBack, e.getMessage());
        }

    }


}
