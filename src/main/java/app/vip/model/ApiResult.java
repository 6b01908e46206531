/*
 * Gson model with a validity flag, read from JSON key isValid, and a string code.
 */
package app.vip.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ApiResult implements Serializable {
    public static final long serialVersionUID = -314018750130077409L;

    @SerializedName("isValid")
    public boolean valid;
    @SerializedName("code")
    public String code;
}
