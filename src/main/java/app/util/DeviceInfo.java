/*
 * Static pass-through readers for device identity and release strings from android.os.Build and
 * for locale data from java.util.Locale. Nothing is cached, so getLanguage reflects the default
 * locale at the moment of each call.
 */
package app.util;

import android.os.Build;

import java.util.Locale;

public class DeviceInfo {
    /** 品牌 */
    public static String getBrand() {
        return Build.BRAND;
    }
    
    /** 设备制造商 */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
    /** 获取设备名 */
    public static String getDevice() {
        return Build.DEVICE;
    }
    
    /** 获取当前系统语言 */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
    
    /** 获取所有支持的语言 */
    public static Locale[] getAvailableLocales() {
        return Locale.getAvailableLocales();
    }
    
    /** 获取手机型号 */
    public static String getModel() {
        return Build.MODEL;
    }
    
    /** 获取Android系统版本 */
    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }
}
