/*
 * Holds typed references to the views of a third dialog layout: a title, a message, a progress bar
 * with its text, two side buttons and one extra text view, all under a LinearLayout root. Both
 * inflate overloads funnel into bind, which resolves the seven children by id in a fixed order and
 * throws, naming the first one absent. After construction the fields never change and are
 * non-null, so callers can update text and progress through them for as long as the dialog's view
 * tree lives.
 */
package app.common.update.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syravia.common.update.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class NoticeDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The same id constants left_button, message, right_button and title are used by the other
     * two-button binding, so which binding fits a tree is decided by bind's full set of lookups
     * and the root type.
     */
    @NonNull
    public final TextView leftButton;

    @NonNull
    public final TextView message;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView rightButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView updateDialogOtherChannelInstallTv;

    public NoticeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView leftButton,
                               @NonNull TextView message, @NonNull ProgressBar progress,
                               @NonNull TextView progressText, @NonNull TextView rightButton,
                               @NonNull TextView title, @NonNull TextView updateDialogOtherChannelInstallTv) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.message = message;
        this.progress = progress;
        this.progressText = progressText;
        this.rightButton = rightButton;
        this.title = title;
        this.updateDialogOtherChannelInstallTv = updateDialogOtherChannelInstallTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflates with attach false so bind receives the layout root; attaching, if requested, is
        // done separately below.
        View root = inflater.inflate(R.layout.update_dialog_notice, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it
        // unguarded.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoticeDialogBinding bind(@NonNull View rootView) {
        String missingId;
        // Lookups run in the order leftButton, message, progress, progressText, rightButton,
        // title, updateDialogOtherChannelInstallTv. For example, a tree holding only the first
        // four of these fails with the ID rightButton. The labeled break lets one throw statement
        // serve every missing case.
        missingId: {
            missingId = "leftButton";
            TextView leftButton = rootView.findViewById(R.id.left_button);
            if (leftButton == null) {
                break missingId;
            }

            missingId = "message";
            TextView message = rootView.findViewById(R.id.message);
            if (message == null) {
                break missingId;
            }

            missingId = "progress";
            ProgressBar progress = rootView.findViewById(R.id.progress);
            if (progress == null) {
                break missingId;
            }

            missingId = "progressText";
            TextView progressText = rootView.findViewById(R.id.progress_text);
            if (progressText == null) {
                break missingId;
            }

            missingId = "rightButton";
            TextView rightButton = rootView.findViewById(R.id.right_button);
            if (rightButton == null) {
                break missingId;
            }

            missingId = "title";
            TextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }

            missingId = "updateDialogOtherChannelInstallTv";
            TextView updateDialogOtherChannelInstallTv =
                    rootView.findViewById(R.id.update_dialog_other_channel_install_tv);
            if (updateDialogOtherChannelInstallTv == null) {
                break missingId;
            }

            // Requires the root view to be a LinearLayout; any other root type fails here with
            // ClassCastException.
            return new NoticeDialogBinding((LinearLayout) rootView, leftButton, message, progress, progressText,
                    rightButton, title, updateDialogOtherChannelInstallTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
