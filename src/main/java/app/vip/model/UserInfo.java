/*
 * Gson model of a user account: a VIP type with two expiry timestamps, identifiers, profile
 * fields, phone data, a token and a VIP label with a level. It is Serializable and has a typed
 * clone for copying.
 */
package app.vip.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UserInfo implements Serializable, Cloneable {

    public static final long serialVersionUID = -7242642667288342605L;

    /**
     * Numeric fields start at 0 and keep that value when the JSON omits them.
     */
    @SerializedName("vipType")
    public int vipType = 0;

    @SerializedName("vipPastDueTime")
    public long vipPastDueTime = 0;

    @SerializedName("vitalityVipPastDueTime")
    public long vitalityVipPastDueTime = 0;

    @SerializedName("userId")
    public String userId;

    @SerializedName("openId")
    public String openId;

    @SerializedName("unionId")
    public String unionId;

    @SerializedName("username")
    public String username;

    @SerializedName("accountSign")
    public String accountSign;

    @SerializedName("gender")
    public int gender;

    @SerializedName("avatarUrl")
    public String avatarUrl;

    @SerializedName("coverUrl")
    public String coverUrl;

    @SerializedName("createTime")
    public long createTime;

    @SerializedName("updateTime")
    public long updateTime;

    @SerializedName("phoneNum")
    public String phoneNum;

    @SerializedName("lastChangePhoneTime")
    public long lastChangePhoneTime;

    @SerializedName("token")
    public String token;


    @SerializedName("vipLabel")
    public String vipLabel;

    @SerializedName("vipLabelLevel")
    public int vipLabelLevel;

    /**
     * super.clone makes a shallow copy: primitives are duplicated and String fields share the same
     * immutable instances. Any Throwable is printed and null is returned, so callers must handle a
     * null copy.
     */
    @Override
    public UserInfo clone() {
        try {
            return (UserInfo) super.clone();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
