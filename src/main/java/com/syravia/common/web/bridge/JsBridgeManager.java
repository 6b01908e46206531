/*
 * Process-wide registry that maps H5 handler names to AbstractJsBridge classes. It also holds the
 * current WebViewJavascriptBridge, which WebServiceImpl reads to call into the page. Registration
 * and removal go straight to the map. The bridge slot is set through its setter and cleared by
 * releaseWebViewJavascriptBridge.
 */
package com.syravia.common.web.bridge;

import androidx.annotation.Keep;

import com.syravia.common.web.api.bridge.AbstractJsBridge;

import java.io.Serializable;
import java.util.HashMap;

/**
 * JsBridge 管理类
 */
@Keep
public class JsBridgeManager implements Serializable {

    public static JsBridgeManager instance;

    public HashMap<String, Class<? extends AbstractJsBridge>> bridgeHashMap = new HashMap<>();

    public WebViewJavascriptBridge webViewJavascriptBridge;

    /**
     * Created on the first call and kept in a static field from then on.
     */
    public static JsBridgeManager getInstance() {

        if (instance == null) {
            instance = new JsBridgeManager();
        }

        return instance;
    }

    public HashMap<String, Class<? extends AbstractJsBridge>> getHasRegisterJsBridgeData() {
        return bridgeHashMap;
    }

    public WebViewJavascriptBridge getWebViewJavascriptBridge() {
        return webViewJavascriptBridge;
    }

    public void registerJsBridge(String handlerName, Class<? extends AbstractJsBridge> javaAbstractJsBridge) {
        // A name registered twice keeps only the later class; removing an unknown name does
        // nothing.
        bridgeHashMap.put(handlerName, javaAbstractJsBridge);
    }

    public void releaseWebViewJavascriptBridge() {
        webViewJavascriptBridge = null;
    }

    public void removeJsBridge(String handlerName) {
        bridgeHashMap.remove(handlerName);
    }

    public void setWebViewJavascriptBridge(WebViewJavascriptBridge webViewJavascriptBridge) {
        this.webViewJavascriptBridge = webViewJavascriptBridge;
    }
}
