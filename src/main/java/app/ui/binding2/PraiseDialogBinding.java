/*
 * Binds the common_parise_dialog layout: a LinearLayout root with three TextViews for cancel,
 * content and praise. inflate creates the tree and attaches it to a parent only on request. bind
 * finds each text view by id and returns the binding only when all three are present.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravia.common.base.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class PraiseDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvPraise;

    public PraiseDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvContent, @NonNull TextView tvPraise) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvPraise = tvPraise;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PraiseDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PraiseDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; attaching by hand keeps the returned view the
        // layout root instead of the parent.
        View root = inflater.inflate(R.layout.common_parise_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PraiseDialogBinding bind(@NonNull View rootView) {
        // Holds the name of the view being looked up, reported if it is missing.
        String missingId;
        // Lookups run tvCancel, tvContent, tvPraise. The first null one breaks out and the throw
        // names it, e.g. "Missing required view with ID: tvContent".
        missingId: {
            missingId = "tvCancel";
            TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
            if (tvCancel == null) {
                break missingId;
            }

            missingId = "tvContent";
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }

            missingId = "tvPraise";
            TextView tvPraise = rootView.findViewById(R.id.tv_praise);
            if (tvPraise == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound view is not a LinearLayout.
            return new PraiseDialogBinding((LinearLayout) rootView, tvCancel, tvContent, tvPraise);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
