/*
 * Holds typed references to the thirteen required child views of a second dialog layout, plus its
 * RelativeLayout root. Either inflate overload inflates that layout detached, optionally adds it
 * to a parent, and passes the tree to bind. bind looks up each child by id in a fixed order and
 * builds the binding only when all are present; otherwise it throws, naming the first missing one.
 * The fields are final, so a binding always refers to the one tree it was built from, and getRoot
 * exposes that tree's root for use as content.
 */
package app.common.update.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syravia.common.update.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class CheckUpdateDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView closeImg;

    /**
     * Typed as a plain View, so only base View methods are available on it without a cast.
     */
    @NonNull
    public final View lineView;

    @NonNull
    public final LinearLayout llMessageLayout;

    @NonNull
    public final LinearLayout llUpdateLayout;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView progressText;

    /**
     * Found by id like the other children and kept separate from rootView, although both are
     * RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout rlDialogBg;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvNotUpdate;

    @NonNull
    public final TextView tvOtherChannelUpdate;

    @NonNull
    public final TextView tvUpdate;

    @NonNull
    public final TextView tvVersionCode;

    @NonNull
    public final ImageView updateImageBg;

    public CheckUpdateDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeImg,
                                    @NonNull View lineView, @NonNull LinearLayout llMessageLayout,
                                    @NonNull LinearLayout llUpdateLayout, @NonNull ProgressBar progress,
                                    @NonNull TextView progressText, @NonNull RelativeLayout rlDialogBg,
                                    @NonNull TextView tvMessage, @NonNull TextView tvNotUpdate,
                                    @NonNull TextView tvOtherChannelUpdate, @NonNull TextView tvUpdate,
                                    @NonNull TextView tvVersionCode, @NonNull ImageView updateImageBg) {
        // Stores the arguments as given without checking them. The @NonNull annotations only
        // document the contract, so a binding built through bind is the one whose fields are known
        // to be non-null.
        this.rootView = rootView;
        this.closeImg = closeImg;
        this.lineView = lineView;
        this.llMessageLayout = llMessageLayout;
        this.llUpdateLayout = llUpdateLayout;
        this.progress = progress;
        this.progressText = progressText;
        this.rlDialogBg = rlDialogBg;
        this.tvMessage = tvMessage;
        this.tvNotUpdate = tvNotUpdate;
        this.tvOtherChannelUpdate = tvOtherChannelUpdate;
        this.tvUpdate = tvUpdate;
        this.tvVersionCode = tvVersionCode;
        this.updateImageBg = updateImageBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller must place getRoot into a window
        // or container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckUpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing false here keeps the returned view the layout root even when a parent is given;
        // the parent then only decides the layout params.
        View root = inflater.inflate(R.layout.update_check_update_dialog, parent, false);
        // Needs a non-null parent when true, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckUpdateDialogBinding bind(@NonNull View rootView) {
        String missingId;
        // Each step records the Java-style name before its lookup, so the exception text matches
        // the field name rather than the resource id. For example, if both progress_text and
        // tv_update are absent, the message names progressText, because it is looked up first.
        missingId: {
            missingId = "closeImg";
            // findViewById searches rootView and its descendants, so a view with this id nested
            // anywhere in the tree satisfies the lookup.
            ImageView closeImg = rootView.findViewById(R.id.close_img);
            if (closeImg == null) {
                break missingId;
            }

            missingId = "lineView";
            View lineView = rootView.findViewById(R.id.line_view);
            if (lineView == null) {
                break missingId;
            }

            missingId = "llMessageLayout";
            LinearLayout llMessageLayout = rootView.findViewById(R.id.ll_message_layout);
            if (llMessageLayout == null) {
                break missingId;
            }

            missingId = "llUpdateLayout";
            LinearLayout llUpdateLayout = rootView.findViewById(R.id.ll_update_layout);
            if (llUpdateLayout == null) {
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

            missingId = "rlDialogBg";
            RelativeLayout rlDialogBg = rootView.findViewById(R.id.rl_dialog_bg);
            if (rlDialogBg == null) {
                break missingId;
            }

            missingId = "tvMessage";
            TextView tvMessage = rootView.findViewById(R.id.tv_message);
            if (tvMessage == null) {
                break missingId;
            }

            missingId = "tvNotUpdate";
            TextView tvNotUpdate = rootView.findViewById(R.id.tv_not_update);
            if (tvNotUpdate == null) {
                break missingId;
            }

            missingId = "tvOtherChannelUpdate";
            TextView tvOtherChannelUpdate = rootView.findViewById(R.id.tv_other_channel_update);
            if (tvOtherChannelUpdate == null) {
                break missingId;
            }

            missingId = "tvUpdate";
            TextView tvUpdate = rootView.findViewById(R.id.tv_update);
            if (tvUpdate == null) {
                break missingId;
            }

            missingId = "tvVersionCode";
            TextView tvVersionCode = rootView.findViewById(R.id.tv_version_code);
            if (tvVersionCode == null) {
                break missingId;
            }

            missingId = "updateImageBg";
            ImageView updateImageBg = rootView.findViewById(R.id.update_image_bg);
            if (updateImageBg == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout, or this cast throws ClassCastException
            // after every child lookup has already succeeded.
            return new CheckUpdateDialogBinding((RelativeLayout) rootView, closeImg, lineView, llMessageLayout,
                    llUpdateLayout, progress, progressText, rlDialogBg, tvMessage, tvNotUpdate,
                    tvOtherChannelUpdate, tvUpdate, tvVersionCode, updateImageBg);
        }
        // A missing view is reported as NullPointerException rather than returning null, so
        // callers never receive a half-filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
