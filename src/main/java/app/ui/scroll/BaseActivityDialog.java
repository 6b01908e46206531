package app.ui.scroll;

import android.app.Activity;

/**
 * A BaseDialog that keeps the activity it belongs to, for the requests it starts from there.
 */
public class BaseActivityDialog extends BaseDialog {

    public Activity activity;

    public BaseActivityDialog(Activity activity) {
        // Theme 0 falls back to the context's default dialog theme.
        super(activity, 0);
        this.activity = activity;
    }
}
