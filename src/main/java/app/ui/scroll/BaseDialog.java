package app.ui.scroll;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs: a Dialog with the given theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        // The context also provides the window token, so an activity context is needed to show the
        // dialog.
        super(context, themeResId);
    }
}
