/*
 * Binds the base_activity_new_distribute layout, whose RelativeLayout root holds an app bar, a
 * toolbar, a fragment container, an image view and a version text view. inflate creates the view
 * tree without attaching it, optionally adds it to a parent, then defers to bind. bind finds all
 * five children by id in a fixed order and fails on the first one that is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.syravia.common.base.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class NewDistributeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final ImageView collectImg;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvWebVersion;

    public NewDistributeBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull ImageView collectImg, @NonNull FrameLayout fragment,
            @NonNull Toolbar toolbar, @NonNull TextView tvWebVersion) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.collectImg = collectImg;
        this.fragment = fragment;
        this.toolbar = toolbar;
        this.tvWebVersion = tvWebVersion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewDistributeBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached root with no parent for layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewDistributeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, which is what bind needs. parent.addView then attaches it, so a null parent
        // with attachToParent true throws.
        View root = inflater.inflate(R.layout.base_activity_new_distribute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewDistributeBinding bind(@NonNull View rootView) {
        // Holds the name of the view being looked up, reported if it is missing.
        String missingId;
        // The lookups run appbar, collectImg, fragment, toolbar, tvWebVersion. The first null one
        // breaks out with its field name, so if both toolbar and tv_web_version are absent, the
        // message names only toolbar.
        missingId: {
            missingId = "appbar";
            AppBarLayout appbar = rootView.findViewById(R.id.appbar);
            if (appbar == null) {
                break missingId;
            }

            missingId = "collectImg";
            ImageView collectImg = rootView.findViewById(R.id.collect_img);
            if (collectImg == null) {
                break missingId;
            }

            missingId = "fragment";
            FrameLayout fragment = rootView.findViewById(R.id.fragment);
            if (fragment == null) {
                break missingId;
            }

            missingId = "toolbar";
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            missingId = "tvWebVersion";
            TextView tvWebVersion = rootView.findViewById(R.id.tv_web_version);
            if (tvWebVersion == null) {
                break missingId;
            }

            // Reached only when all five views were found; the root must really be a
            // RelativeLayout, or the cast throws ClassCastException.
            return new NewDistributeBinding((RelativeLayout) rootView, appbar, collectImg, fragment,
                    toolbar, tvWebVersion);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
