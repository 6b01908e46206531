/*
 * Wraps android.util.Log behind one global on/off switch and a default tag, both set by init and
 * read by every logging method.
 */
package app.util;

import android.util.Log;

/**
 * desc: 用于带开关的日志输出
 *
 */
public class Logger {

    /**
     * Static and shared by all callers; until init runs, enabled is false and every logging call
     * does nothing.
     */
    public static String tag;
    public static boolean enabled;

    /**
     * 用于初始化Logger的开关和默认Tag
     *
     * @param enabled 当前控制台打印日志的开关
     * @param tag     使用带级别且不带指定Tag的输出方法时，使用这个作为Tag
     */
    public static void init(boolean enabled, String tag) {
        Logger.tag = tag;
        Logger.enabled = enabled;
    }

    /**
     * The one-argument forms forward the tag given to init, so a later init changes the tag of all
     * later default-tag messages.
     */
    public static void error(String msg) {
        error(tag, msg);
    }

    public static void info(String msg) {
        info(tag, msg);
    }

    public static void warn(String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String msg) {
        debug(tag, msg);
    }


    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
