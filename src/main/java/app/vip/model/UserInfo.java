package app.vip.model;

import java.io.Serializable;

import u2c6.u2bf.u2bc.uff9euff9e.u2bd_2;

/**
 * Cloneable, so the shallow clone below copies field references.
 */
public class UserInfo implements Serializable, Cloneable {

    public static final long serialVersionUID = -7242642667288342605L;

    @u2bd_2("vipType")
    public int vipType = 0;

    @u2bd_2("vipPastDueTime")
    public long vipPastDueTime = 0;

    @u2bd_2("vitalityVipPastDueTime")
    public long vitalityVipPastDueTime = 0;

    @u2bd_2("userId")
    public String userId;

    @u2bd_2("openId")
    public String openId;

    @u2bd_2("unionId")
    public String unionId;

    @u2bd_2("username")
    public String username;

    @u2bd_2("accountSign")
    public String accountSign;

    @u2bd_2("gender")
    public int gender;

    @u2bd_2("avatarUrl")
    public String avatarUrl;

    @u2bd_2("coverUrl")
    public String coverUrl;

    @u2bd_2("createTime")
    public long createTime;

    @u2bd_2("updateTime")
    public long updateTime;

    @u2bd_2("phoneNum")
    public String phoneNum;

    @u2bd_2("lastChangePhoneTime")
    public long lastChangePhoneTime;

    @u2bd_2("token")
    public String token;


    @u2bd_2("vipLabel")
    public String vipLabel;

    @u2bd_2("vipLabelLevel")
    public int vipLabelLevel;

    /**
     * Returns null if cloning throws, so callers must be ready for null.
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
