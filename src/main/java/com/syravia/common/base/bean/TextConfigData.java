/*
 * Pairs a configuration key with its string value.
 */
package com.syravia.common.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TextConfigData implements Serializable {
    public String configKey;
    public String value;

}
