/*
 * Process-wide static settings: init stores the Application, scheme and app name, and the getters
 * fall back to fixed defaults when those values are empty. Process name and version info are
 * looked up lazily through the stored Application, so init must run before getProcessName,
 * isMainProcess or the version getters. Each of these results is cached in a static field after
 * the first call.
 */
package bundle.core;

import app.util.StringUtils;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ChannelConfig {

    public static String scheme;
    public static String appName;
    public static Application application;
    public static String versionName;
    public static String versionCode;
    public static boolean versionLoaded = false;
    public static String processName;
    public static String channel = "";

    public static void init(Application application, String scheme, String appName) {
        ChannelConfig.application = application;
        ChannelConfig.scheme = scheme;
        ChannelConfig.appName = appName;
    }

    public static boolean isMainProcess(Context context) {
        String mainProcessName = context.getPackageName();
        // The main process is named after the package; a secondary process such as "pkg:remote"
        // does not match.
        return mainProcessName.equals(getProcessName());
    }

    public static String getChannel() {
        return channel;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }
        // get process name
        processName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // If several entries share the pid, the last one wins.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
            }
        }

        if (StringUtils.isEmpty(processName)) {
            // fall back to /proc/<pid>/cmdline
            try {

                File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
                InputStream input = new FileInputStream(file);
                // readLine splits only on line breaks, and trim strips every character up to
                // U+0020, including the NUL bytes that cmdline ends with.
                processName = readStream(input).trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    public static String getVersionCode() {
        loadVersionInfo();

        return versionCode;
    }

    public static String getVersionName() {
        loadVersionInfo();

        return versionName;
    }

    /**
     * The loaded flag is set even when the package is not found, so the failure is cached and both
     * values stay null.
     */
    public static void loadVersionInfo() {
        if (!versionLoaded) {
            try {
                PackageInfo packageInfo;
                String packageName = getApplication().getPackageName();
                packageInfo = getApplication().getPackageManager().getPackageInfo(packageName, 0);
                versionName = packageInfo.versionName;
                // The integer versionCode is kept as a String, for example 42 becomes "42".
                versionCode = String.valueOf(packageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            }

            versionLoaded = true;
        }
    }

    public static String getScheme() {
        if (StringUtils.isEmpty(scheme)) {
            return "exampleScheme";
        }

        return scheme;
    }

    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // The debuggable bit is tested in the application flags; any exception gives false.
            return (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }

        return false;
    }

    public static String getAppName() {
        if (StringUtils.isEmpty(appName)) {
            return "ExampleApp";
        }

        return appName;
    }

    /**
     * Lines are joined without separators, and reading stops at the first empty line or once 50 *
     * 1024 = 51200 characters have been collected. The size check runs after each append, so the
     * result can exceed the limit by one line. Errors are swallowed and whatever was read so far
     * is returned.
     */
    public static String readStream(InputStream input) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(input));

            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    //done
                    break;
                }

                sb.append(line);
                if (sb.length() >= 50 * 1024) {
                    break;
                }
            }

        } catch (Exception e) {
        } finally {
            // Both the stream and its reader are closed, and close failures are ignored.
            closeQuietly(input);
            closeQuietly(reader);
        }

        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
