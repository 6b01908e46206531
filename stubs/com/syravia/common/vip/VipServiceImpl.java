// Stand-in for the VIP module (membership billing and sign-in), which is not part of these sources
// and cannot be reached here: nobody is logged in and nobody is a member, so every members-only
// gate refuses; requests report failure.
package com.syravia.common.vip;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.vip.VipLoginListener;
import app.vip.VipResultCallback;
import app.vip.VipService;

public class VipServiceImpl implements VipService {
    static final String NOT_LOGGED_IN = "未登录";

    @Override public void initialize(Context context) {}
    @Override public int getVipState() { return stateNone; }
    @Override public void requestVipInfo(Context context, HashMap<String, String> params, VipResultCallback callback) { callback.onFailure(NOT_LOGGED_IN); }
    @Override public void checkVipStatus(Context context, VipResultCallback callback) { callback.onFailure(NOT_LOGGED_IN); }
    @Override public void refreshLoginState(Context context, VipLoginListener listener) { listener.onResult(false); }
    @Override public void redeemVipCode(String vipCode, int years, VipResultCallback callback) { callback.onFailure(NOT_LOGGED_IN); }
    @Override public void launchPurchasePage(Context context) {}
    @Override public boolean isLoggedIn() { return false; }
    @Override public int getVipLevel() { return 0; }
    @Override public void clearVipData(Context context) {}
    @Override public void updateVipInfo(Context context) {}
    @Override public boolean isVip() { return false; }
    @Override public Class<? extends Fragment> getVipFragmentClass() { return null; }
    @Override public void jumpToLogin(Context context) {}
    @Override public void syncVipInfo(Context context) {}
    @Override public boolean isVipExpired() { return false; }
    @Override public Fragment getVipFragment() { return null; }
    @Override public void showVipDialog(Context context) {}
    @Override public void registerVipReceiver(Context context) {}
    @Override public boolean hasFreeTrial() { return false; }
    @Override public boolean isFreeDaysAvailable() { return false; }
    @Override public boolean isPaidVip() { return false; }
}
