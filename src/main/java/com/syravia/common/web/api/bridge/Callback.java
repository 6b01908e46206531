package com.syravia.common.web.api.bridge;

import androidx.annotation.Keep;

import java.util.AbstractMap;

/**
 * H5 调用 java 回调
 */
@Keep
public interface Callback {

    /**
     * 触发回调
     *
     * @param data 需要回传的信息
     */
    void call(AbstractMap data);
}
