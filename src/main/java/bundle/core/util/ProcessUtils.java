/*
 * Finds the current process name in two steps. It first looks up this pid among ActivityManager's
 * running processes; if that throws or finds no match, it reads /proc/<pid>/cmdline, and when both
 * steps fail it returns an empty string.
 */
package bundle.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.syravia.bundleframework.basic.BundlePlatform;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @hide
 */
public class ProcessUtils {


    /**
     * Get current process name.
     *
     * @return The current process name.
     */
    public static String getCurrentProcessName() {
        try {
            int pid = Process.myPid();
            ActivityManager activityManager = (ActivityManager) BundlePlatform.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // A null process list or any other exception lands in the catch, so the /proc fallback
            // still runs.
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            BundleLog.logException(e);
        }

        try {
            File file = new File("/proc/" + Process.myPid() + "/" + "cmdline");
            FileInputStream fis = new FileInputStream(file);
            // String.trim removes leading and trailing characters up to U+0020, which includes NUL
            // bytes at the ends of the cmdline content.
            return readCmdline(fis).trim();
        } catch (Exception e) {
            BundleLog.logException(e);
        }

        return "";
    }

    /**
     * Read the content of /proc/PID/cmdline .
     *
     * @param in The input stream.
     */
    public static String readCmdline(InputStream in) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // Reading stops at end of stream or at the first empty line, and line breaks are
            // dropped as lines are joined.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                builder.append(line);
                // The limit is checked after each append, so the result can pass 51,200 characters
                // by up to one line.
                if (builder.length() >= 50 * 1024) { // Limit the read size
                    break;
                }
            }
        } catch (Exception e) {
            BundleLog.logException(e);
        } finally {
            // Closes both the raw stream and the reader; reader stays null if its construction
            // failed, and closeQuietly skips a null argument.
            closeQuietly(in);
            closeQuietly(reader);
        }
        return builder.toString();
    }

    /**
     * Close the stream quietly without throwing an exception.
     *
     * @param closeable The stream.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

}
