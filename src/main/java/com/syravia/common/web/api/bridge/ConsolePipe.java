/*
 * Single-method sink that receives log message strings.
 */
package com.syravia.common.web.api.bridge;

import androidx.annotation.Keep;

/**
 *  打印日志的管道
 */
@Keep
public interface ConsolePipe {

    void post(String message);
}
