/*
 * Loads every key of build.prop under the system root directory into a Properties object at
 * construction, so each getInstance call reads the file anew.
 */
package app.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the system's build.prop; getInstance throws when the file cannot be read.
 */
public class SystemPropertyReader {

    public final Properties properties = new Properties();

    public SystemPropertyReader() throws IOException {
        try (InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }

    public static SystemPropertyReader getInstance() throws IOException {
        return new SystemPropertyReader();
    }

    /**
     * Keys missing from the file return defaultValue.
     */
    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
