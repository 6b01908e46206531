/*
 * Gson model pairing an info string with an int status_code.
 */
package app.vip.model;

import com.google.gson.annotations.SerializedName;

public class StatusInfo {
    @SerializedName("info")
    public String info;
    @SerializedName("status_code")
    public int statusCode;
}
