package app.vip.model;

import java.io.Serializable;

import u2c6.u2bf.u2bc.uff9euff9e.u2bd_2;

/**
 * Popup content; show is read from the JSON key "isShow".
 */
public class PopupConfig implements Serializable {
    public static final long serialVersionUID = -1464997645555977442L;

    // 是否显示弹窗
    @u2bd_2("isShow")
    public boolean show;

    @u2bd_2("title")
    public String title;

    @u2bd_2("content")
    public String content;

    @u2bd_2("buttonText")
    public String buttonText;
}
