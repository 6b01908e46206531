/*
 * Holds typed references to the views of one dialog layout, so callers reach them without repeated
 * id lookups. Either inflate overload builds the view tree from the layout and hands it to bind.
 * bind finds each required child by id and throws if one is absent, and it can also be called
 * directly on a tree inflated elsewhere. Once built, every field is final and non-null, and
 * getRoot returns the top LinearLayout.
 */
package app.common.update.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravia.common.update.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class AppDownloadDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView leftButton;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView rightButton;

    @NonNull
    public final TextView title;

    public AppDownloadDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView leftButton,
                                    @NonNull TextView message, @NonNull TextView rightButton, @NonNull TextView title) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.message = message;
        this.rightButton = rightButton;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppDownloadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating detached keeps the returned view the layout's own root rather than the parent,
        // so bind searches the right tree. The parent, when given, only supplies layout params,
        // and attaching is done by hand below.
        View root = inflater.inflate(R.layout.update_app_download_dialog, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppDownloadDialogBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId is set before each lookup, so a break leaves it naming the first absent view
        // and the throw after the block reports that name. Only reaching the return skips the
        // throw.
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

            // The cast requires the root itself to be a LinearLayout; any other root type throws
            // ClassCastException here, even after all four children were found.
            return new AppDownloadDialogBinding((LinearLayout) rootView, leftButton, message, rightButton, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
