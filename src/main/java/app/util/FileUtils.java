/*
 * Small file helpers: a human-readable size string, path checks that accept null, and a buffered
 * byte copy.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtils {

    /**
     * Bytes below 1 KB as "512B", larger sizes with two decimals: 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        // Negative sizes also take this branch, so -5 gives "-5B".
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        // Starts in KB and divides by 1024 per step, but stops at TB, so 2048 TB shows as
        // "2048.00TB".
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    public static boolean isFile(String path) {
        // A null or empty path gives false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Overwrites target with the bytes of source.
     */
    public static void copyFile(File source, File target) throws IOException {
        // FileOutputStream truncates an existing target; try-with-resources closes both streams
        // even when read or write throws, and the IOException still reaches the caller.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
