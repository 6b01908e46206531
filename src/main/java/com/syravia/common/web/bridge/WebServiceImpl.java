/*
 * Implements IWebService by handing handler registration to the JsBridgeManager singleton.
 * Java-initiated calls go to the page through the manager's current WebViewJavascriptBridge.
 */
package com.syravia.common.web.bridge;

import androidx.annotation.Keep;

import com.syravia.common.web.api.IWebService;
import com.syravia.common.web.api.bridge.AbstractJsBridge;
import com.syravia.common.web.api.bridge.Callback;

import java.util.AbstractMap;
import java.util.HashMap;

/**
 * H5 交互实现
 */
@Keep
public class WebServiceImpl implements IWebService {

    /**
    * H5 注册处理 handler
    *
    * @param handlerName     必传
    * @param javaAbstractJsBridge 负责响应的 java 处理模块名
    */
    @Override
    public void registerJsBridge(String handlerName, Class<? extends AbstractJsBridge> javaAbstractJsBridge) {
        JsBridgeManager.getInstance().registerJsBridge(handlerName, javaAbstractJsBridge);
    }


    /**
    * 取消注册的 H5 handler
    */
    @Override
    public void removeJsBridge(String handlerName) {
        JsBridgeManager.getInstance().removeJsBridge(handlerName);
    }


    /**
    * 触发 H5 callback 方法
    */
    @Override
    public void callWebHandler(String handlerName, HashMap<String, String> params, final Callback callback) {
        WebViewJavascriptBridge webViewJavascriptBridge = JsBridgeManager.getInstance().getWebViewJavascriptBridge();

        // With no bridge set, for example before one is attached or after release, the call is
        // dropped and the callback never runs.
        if (webViewJavascriptBridge == null) {
            return;
        }

        // The wrapper lets callers pass a null callback: the page's reply is forwarded only when a
        // callback was given.
        webViewJavascriptBridge.call(handlerName, params, new Callback() {
            @Override
            public void call(AbstractMap data) {
                if (null != callback) {
                    callback.call(data);
                }
            }
        });
    }
}
