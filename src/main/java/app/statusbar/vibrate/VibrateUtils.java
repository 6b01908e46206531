/*
 * Vibrates for the given milliseconds only on API 23 and above, and only when the device reports a
 * vibrator; otherwise it does nothing.
 */
package app.statusbar.vibrate;

import android.app.Activity;
import android.app.Service;
import android.os.Build;
import android.os.Vibrator;

/**
 * 震动
 */

public class VibrateUtils {

    public static void vibrate(Activity activity, long milliseconds) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
            if (vib.hasVibrator()) {
                vib.vibrate(milliseconds);
            }
        }

    }
}
