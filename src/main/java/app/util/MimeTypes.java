package app.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

public class MimeTypes {

    /**
     * MIME type for a file name, path or bare extension ("a.png", "png"); null when unknown.
     */
    public static String getMimeType(String name) {
        if (TextUtils.isEmpty(name)) return null;
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * File extension with its dot for a MIME type, e.g. ".apk"; null when unknown.
     */
    public static String getExtension(String mimeType) {
        String extension = TextUtils.isEmpty(mimeType) ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return TextUtils.isEmpty(extension) ? null : "." + extension;
    }
}
