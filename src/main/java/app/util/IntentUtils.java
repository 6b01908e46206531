package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    /**
     * Starts the intent, adding NEW_TASK for a non-Activity context; shows a toast when no app can
     * handle it.
     */
    public static void startActivityOrWarn(Context context, Intent intent) {
        // NEW_TASK is added only when no Activity can be found from the context.
        if (AppUtils.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast("没有可以打开的应用");
        }
    }
}
