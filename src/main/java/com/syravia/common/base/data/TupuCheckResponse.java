/*
 * Carries a check result: the image reference plus a nested summary with a numeric code, a
 * suggestion and a risk type.
 */
package com.syravia.common.base.data;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Describe:图谱校验回调
 */
@Keep
public class TupuCheckResponse implements Serializable {

    public String imageRef;
    public Summary summary;

    @Keep
    public static class Summary implements Serializable {
        public int code;
        public String suggestion;
        public String riskType;
    }
}
