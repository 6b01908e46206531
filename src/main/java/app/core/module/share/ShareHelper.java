/*
 * Builds ACTION_SEND or ACTION_SEND_MULTIPLE intents for text or images and starts them through
 * IntentUtils.startActivityOrWarn. Files go out as FileProviderUtils content Uris with a read
 * grant. The WithIntent variants fill in the caller's intent in place and start it directly,
 * keeping any component already set on it. The other variants wrap a fresh intent in the system
 * chooser.
 */
package app.core.module.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.FileProviderUtils;
import app.util.IntentUtils;

/**
 * Hands text, a file or image files to another app: to an explicit component the caller set on
 * the intent, or to the system share sheet.
 */
public class ShareHelper {

    /**
     * A NameNotFoundException from the package lookup is the only path to false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isActivityInstalled(Context context, String packageName, String activityName) {
        // Resolving an explicit component reports whether that exact activity exists, without
        // starting it.
        Intent intent = new Intent().setComponent(new ComponentName(packageName, activityName));
        return intent.resolveActivityInfo(context.getPackageManager(), 0) != null;
    }

    public static void shareText(Context context, String text) {
        // A null chooser title leaves the system's default heading.
        IntentUtils.startActivityOrWarn(context, Intent.createChooser(textIntent(new Intent(), text), null));
    }

    public static void shareTextWithIntent(Context context, Intent intent, String text) {
        IntentUtils.startActivityOrWarn(context, textIntent(intent, text));
    }

    public static void shareFileWithIntent(Context context, Intent intent, File file) {
        intent.setAction(Intent.ACTION_SEND).setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.getUriForFile(context, file));
        IntentUtils.startActivityOrWarn(context, intent);
    }

    public static void shareImageFiles(Context context, List<String> files) {
        IntentUtils.startActivityOrWarn(context, Intent.createChooser(imagesIntent(context, new Intent(), files), null));
    }

    public static void shareImagesWithIntent(Context context, Intent intent, List<String> files) {
        IntentUtils.startActivityOrWarn(context, imagesIntent(context, intent, files));
    }

    private static Intent textIntent(Intent intent, String text) {
        return intent.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private static Intent imagesIntent(Context context, Intent intent, List<String> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String file : files) {
            // Paths are turned into Uris in list order; an empty list sends an empty stream list.
            uris.add(FileProviderUtils.getUriForFile(context, new File(file)));
        }
        // ACTION_SEND_MULTIPLE expects EXTRA_STREAM as an ArrayList of Uris, which is why the list
        // type is concrete here.
        return intent.setAction(Intent.ACTION_SEND_MULTIPLE).setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
    }
}
