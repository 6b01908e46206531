package com.syravia.common.web.api;

import androidx.annotation.Keep;

import com.syravia.common.web.api.bridge.AbstractJsBridge;
import com.syravia.common.web.api.bridge.Callback;

import java.util.HashMap;

import app.base.service.ServiceImpl;

/**
 * 服务接口: H5 交互
 */
@ServiceImpl("com.syravia.common.web.bridge.WebServiceImpl")
@Keep
public interface IWebService {

    /**
     * H5 注册处理 handler
     *
     * @param handlerName     必传
     * @param javaAbstractJsBridge 负责响应的 java 处理模块名
     */
    void registerJsBridge(String handlerName, Class<? extends AbstractJsBridge> javaAbstractJsBridge);

    /**
     * 取消注册的 H5 handler
     */
    void removeJsBridge(String handlerName);

    /**
     * 触发 H5 callback 方法
     */
    void callWebHandler(String handlerName, HashMap<String, String> params, Callback callback);

}
