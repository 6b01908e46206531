/*
 * Declares the VIP account service: setup, login and VIP state queries, and server requests that
 * report through VipResultCallback or VipLoginListener. It also covers code redemption, clearing
 * and syncing data, and UI entry points for purchase, login, dialogs and a VIP Fragment. The
 * ServiceImpl annotation names the implementing class as a string. getVipState reports one of the
 * four int constants declared here.
 */
package app.vip;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.base.service.ServiceImpl;
import androidx.annotation.NonNull;

@ServiceImpl("com.syravia.common.vip.VipServiceImpl")
public interface VipService {

    /**
     * Values for getVipState: 0 none, 1 logged in, 2 VIP, 3 expired. They are plain ints, so
     * callers compare against these constants by value.
     */
    public static final int stateNone = 0;
    public static final int stateLoggedIn = 1;
    public static final int stateVip = 2;
    public static final int stateExpired = 3;

    /***
     * 初始化服务
     */
    void initialize(@NonNull Context context);

    /***
     * 获取Vip状态  stateNone,stateLoggedIn,stateVip,stateExpired;
     */
    int getVipState();

    /***
     * 申请Vip Info
     */
    void requestVipInfo(@NonNull Context context, HashMap<String, String> params, VipResultCallback callback);

    /***
     * 校验Vip 状态
     */
    void checkVipStatus(@NonNull Context context, VipResultCallback callback);

    /***
     * 登录状态
     */
    void refreshLoginState(Context context, VipLoginListener listener);

    /***
     * 兑换Vip
     */
    void redeemVipCode(String vipCode, int years, VipResultCallback callback);

    /***
     * 跳转--打开 购买VIP页面
     */
    void launchPurchasePage(@NonNull Context context);

    /***
     * 是否 登录
     */
    boolean isLoggedIn();

    /***
     * 获取Vip等级
     */
    int getVipLevel();

    /***
     * 清除VIP 数据
     */
    void clearVipData(@NonNull Context context);

    /***
     * 更新VIP信息
     */
    void updateVipInfo(@NonNull Context context);

    /**
     * 是否是Vip (已登陆情况)
     */
    boolean isVip();

    /***
     * 获取Vip Fragment 页面
     */
    Class<? extends Fragment> getVipFragmentClass();

    /**
     * 跳转登陆页面
     */
    void jumpToLogin(@NonNull Context context);

    /**
     * 同步 Vip 信息
     */
    void syncVipInfo(@NonNull Context context);

    /**
     * 判断用户VIP服务是否过期
     */
    boolean isVipExpired();

    /**
     * 获得一个 VIP信息 Fragment
     */
    Fragment getVipFragment();

    /**
     * 显示 VIP 提示对话框
     */
    void showVipDialog(@NonNull Context context);

    /**
     * 注册 VIP 监听
     */
    void registerVipReceiver(@NonNull Context context);

    /**
     * 是否还有免费天数可以使用
     */
    boolean hasFreeTrial();

    /**
     * 是否有免费天数在期限内
     */
    boolean isFreeDaysAvailable();

    /**
     * 是否Vip
     */
    boolean isPaidVip();
}
