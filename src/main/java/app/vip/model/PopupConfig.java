/*
 * Gson model of popup content: a show flag read from JSON key isShow, plus title, content and
 * button text strings.
 */
package app.vip.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PopupConfig implements Serializable {
    public static final long serialVersionUID = -1464997645555977442L;

    // 是否显示弹窗
    @SerializedName("isShow")
    public boolean show;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("buttonText")
    public String buttonText;
}
