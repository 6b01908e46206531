/*
 * Gson model of a VIP order identified by its order number, with a set of status constants.
 * updateFrom merges a newer copy into this one and keeps existing values wherever the newer copy
 * is blank. equals treats two orders with the same non-empty order number as equal.
 */
package app.vip.model;

import java.io.Serializable;

import app.util.StringUtils;
import com.google.gson.annotations.SerializedName;

// VIP 订单
public class VipOrder implements Serializable {
    public static final long serialVersionUID = -3455611690796828089L;

    /**
     * Status values 1 to 9 for codeStatus. 0 is not among them, and updateFrom treats 0 as unset.
     */
    public static class OrderStatus {
        public static final int status1 = 1;
        public static final int status2 = 2;
        public static final int status3 = 3;

        public static final int status4 = 4;

        public static final int status5 = 5;

        public static final int status6 = 6;

        public static final int status7 = 7;

        public static final int status8 = 8;
        public static final int status9 = 9;
    }


    // 订单号
    @SerializedName("orderNum")
    public String orderNum;

    // VIP Code
    @SerializedName("vipCode")
    public String vipCode;

    // 支付时间
    @SerializedName("payTime")
    public String payTime;

    // 支付渠道
    @SerializedName("payChannel")
    public int payChannel;

    // VIP 时长
    @SerializedName("vipDuration")
    public String vipDuration;

    // 订单描述
    @SerializedName("orderDesc")
    public String orderDesc;

    // 支付价格
    @SerializedName("realPrice")
    public String realPrice;

    // 当前 订单状态
    @SerializedName("codeStatus")
    public int codeStatus;


    /**
     * Merges field by field: codeStatus only when non-zero, and strings only when
     * StringUtils.isNotEmpty holds, so a partial update keeps known values. orderNum is never
     * copied. A null argument throws NullPointerException on the first field read.
     */
    public void updateFrom(VipOrder vipOrder) {
        // 更新 订单状态
        if (vipOrder.codeStatus != 0) {
            this.codeStatus = vipOrder.codeStatus;
        }

        if (StringUtils.isNotEmpty(vipOrder.vipCode)) {
            this.vipCode = vipOrder.vipCode;
        }

        // payChannel is copied unconditionally, so an incoming 0 overwrites a stored channel.
        this.payChannel = vipOrder.payChannel;

        if (StringUtils.isNotEmpty(vipOrder.payTime)) {
            this.payTime = vipOrder.payTime;
        }

        if (StringUtils.isNotEmpty(vipOrder.orderDesc)) {
            this.orderDesc = vipOrder.orderDesc;
        }

        if (StringUtils.isNotEmpty(vipOrder.realPrice)) {
            this.realPrice = vipOrder.realPrice;
        }

        if (StringUtils.isNotEmpty(vipOrder.vipDuration)) {
            this.vipDuration = vipOrder.vipDuration;
        }
    }

    /**
     * Equal when the other order's orderNum is non-empty and matches this one. Otherwise it falls
     * back to Object.equals, which is identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VipOrder) {
            VipOrder vipOrder = (VipOrder) obj;
            if (StringUtils.isNotEmpty(vipOrder.orderNum) && vipOrder.orderNum.equals(this.orderNum)) {
                return true;
            }
        }
        return super.equals(obj);
    }
}
