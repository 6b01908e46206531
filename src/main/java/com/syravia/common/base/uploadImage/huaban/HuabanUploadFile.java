/*
 * Serializable two-string holder that @Keep keeps from being stripped or renamed.
 */
package com.syravia.common.base.uploadImage.huaban;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class HuabanUploadFile implements Serializable {

    public String file_id;

    public String text;
}
