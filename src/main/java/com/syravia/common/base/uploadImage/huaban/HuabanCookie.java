/*
 * Serializable holder for three public strings; @Keep stops shrinking from stripping or renaming
 * them.
 */
package com.syravia.common.base.uploadImage.huaban;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class HuabanCookie implements Serializable {

    public String STSQ;

    public String DEFAULT;

    public String TIETIE;
}
