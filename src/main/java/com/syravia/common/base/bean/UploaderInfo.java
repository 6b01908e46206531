/*
 * Holds an uploader's profile as plain strings: id, name, images, signature, gender and concern
 * type.
 */
package com.syravia.common.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UploaderInfo implements Serializable {
    public String userId;
    public String username;
    public String gender;
    public String coverUrl;
    public String avatarUrl;
    public String accountSign;
    public String concernTypeEnum;
}
