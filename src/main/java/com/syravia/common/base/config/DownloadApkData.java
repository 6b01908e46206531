/*
 * Holds an app download offer that Gson maps from JSON keys of the same names: title, download
 * URL, description, intro and package name.
 */
package com.syravia.common.base.config;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class DownloadApkData implements Serializable {
    public static final long serialVersionUID = 157046612409483047L;
    @SerializedName("title")
    public String title;
    @SerializedName("downloadUrl")
    public String downloadUrl;
    @SerializedName("describe")
    public String describe;
    @SerializedName("intro")
    public String intro;
    @SerializedName("packageName")
    public String packageName;
}
