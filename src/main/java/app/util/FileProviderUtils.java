package app.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// Uris for files shared with other apps, from the "${package}.provider" FileProvider
 * declared in the manifest.
 */
public class FileProviderUtils {

    public static Uri getUriForFile(Context context, File file) {
        // The authority must exactly match a provider declared in the manifest, and the file must
        // lie under its configured paths; otherwise getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
    }
}
