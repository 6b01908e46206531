package com.syravia.common.web.api.bridge;

import androidx.annotation.Keep;

import java.util.AbstractMap;

/**
 * 定义 H5 js 能够调用的 Java 方法
 */
@Keep
public interface JsBridgeHandler {

    /**
     * Receives the H5 parameters and answers through callback.
     */
    void handler(AbstractMap<String, Object> parameter, Callback callback);
}
