/*
 * Tracks the device's connection type in a static cache and tells listeners when it changes.
 * getNetworkType fills the cache on first use by calling detectNetworkType. On each connectivity
 * broadcast, the receiver registered by init replaces the cached value and then calls every
 * listener with the old and new types. The boolean checks all read the cached value, so between
 * broadcasts they report what was last detected. init must run first, because detection reads the
 * context it stores.
 */
package app.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {

  public static final String TAG = "NetUtils";
  /**
   * Null until the first getNetworkType call or connectivity broadcast.
   */
  public static NetworkType cachedNetworkType;
  public static Context context;
  /**
   * A plain list: adding the same listener twice gets it notified twice, and removeListener drops
   * only the first occurrence.
   */
  public static List<NetworkChangeListener> listeners = new ArrayList<>();

  public static BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
        return;
      }
      // Read before the refresh, so it may be null if nothing had been cached yet.
      NetworkType oldNetworkType = NetworkUtils.getCachedNetworkType();
      // Queries the system directly and ignores the cached value.
      NetworkType networkType = queryNetworkType();
      setNetworkType(networkType);

      List<NetworkChangeListener> listeners = NetworkUtils.getListeners();
      // Listeners run on the receiver's thread, over a copy, so one may add or remove listeners.
      for (NetworkChangeListener listener : new ArrayList<NetworkChangeListener>(listeners)) {
        listener.onNetworkChanged(oldNetworkType, getCachedNetworkType());
      }
    }
  };

  public static NetworkType getCachedNetworkType() {
    return cachedNetworkType;
  }

  public static NetworkType queryNetworkType() {
    return detectNetworkType();
  }

  /**
   * Returns the live list, not a copy.
   */
  public static List getListeners() {
    return listeners;
  }

  /**
   * After the first detection this returns the cached value, which changes only through
   * setNetworkType, whether the receiver or another caller invokes it.
   */
  public static NetworkType getNetworkType() {
    if (cachedNetworkType == null) {
      cachedNetworkType = detectNetworkType();
    }
    return cachedNetworkType;
  }

  /**
   * Checks run in order. No active network, or an unavailable one, gives NONE. Next, a connected
   * or connecting Wi-Fi gives WIFI even when another network is active. Only then does the subtype
   * pick a mobile generation.
   */
  public static NetworkType detectNetworkType() {
    //网络管理类
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    if (info == null) {
      return NetworkType.NONE;
    }
    //网络是否可用
    if (!info.isAvailable()) {
      return NetworkType.NONE;
    }
    //判断是否WIFI网络
    final NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    // getNetworkInfo returns null on devices with no Wi-Fi.
    NetworkInfo.State wifiState = wifiNetworkInfo == null ? null : wifiNetworkInfo.getState();
    if (wifiState == NetworkInfo.State.CONNECTED
        || wifiState == NetworkInfo.State.CONNECTING) {
      return NetworkType.WIFI;
    }

    // the active network's subtype is its TelephonyManager.NETWORK_TYPE_*
    int networkType = info.getSubtype();
    switch (networkType) {
      // 2G网络
      case (TelephonyManager.NETWORK_TYPE_GPRS):
      case (TelephonyManager.NETWORK_TYPE_EDGE):
      case (TelephonyManager.NETWORK_TYPE_CDMA):
      case (TelephonyManager.NETWORK_TYPE_1xRTT):
      case (TelephonyManager.NETWORK_TYPE_IDEN):
        return NetworkType.MOBILE_2G;
      // 3G网络
      case (TelephonyManager.NETWORK_TYPE_UMTS):
      case (TelephonyManager.NETWORK_TYPE_EVDO_0):
      case (TelephonyManager.NETWORK_TYPE_EVDO_A):
      case (TelephonyManager.NETWORK_TYPE_HSDPA):
      case (TelephonyManager.NETWORK_TYPE_HSUPA):
      case (TelephonyManager.NETWORK_TYPE_HSPA):
      case (TelephonyManager.NETWORK_TYPE_EVDO_B):
      case (TelephonyManager.NETWORK_TYPE_EHRPD):
      case (TelephonyManager.NETWORK_TYPE_HSPAP):
        return NetworkType.MOBILE_3G;
      // 4G网络
      case (TelephonyManager.NETWORK_TYPE_LTE):
        return NetworkType.MOBILE_4G;
      // Subtypes not listed above, including 0 for an unknown subtype, all report MOBILE.
      default:
        return NetworkType.MOBILE;

    }
  }

  /**
   * 是否为移动网络
   */
  public static boolean isMobile() {
    // True for MOBILE and each MOBILE_* value; the cache is read twice.
    return getNetworkType() != NetworkType.NONE && getNetworkType() != NetworkType.WIFI;
  }

  /**
   * 网络是否连接
   */
  public static boolean isConnected() {
    return getNetworkType() != NetworkType.NONE;
  }

  /**
   * 网络是否离线
   */
  public static boolean isOffline() {
    return getNetworkType() == NetworkType.NONE;
  }

  /**
   * 网络是否是WiFi LAN
   */
  public static boolean isWifi() {
    return getNetworkType() == NetworkType.WIFI;
  }

  /**
   * Returns its argument, so a caller can store and use the value in one expression.
   */
  public static NetworkType setNetworkType(NetworkType networkType) {
    cachedNetworkType = networkType;
    return networkType;
  }

  public interface NetworkChangeListener {

    void onNetworkChanged(NetworkType oldNetwork, NetworkType newNetwork);
  }


  public static void addListener(NetworkChangeListener listener) {
    listeners.add(listener);
  }

  public static void removeListener(NetworkChangeListener listener) {
    listeners.remove(listener);
  }

  public static void init(Context context) {
    // Keeps the application context, so the stored reference is not tied to the Activity or
    // Service passed in; the receiver is registered on that context.
    NetworkUtils.context = context.getApplicationContext();

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    NetworkUtils.context.registerReceiver(receiver, intentFilter);
  }

  //网络类型
  public enum NetworkType {
    MOBILE,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G,
    WIFI,
    /**
     * Reported both when there is no active network and when the active one is not available.
     */
    NONE
  }
}
