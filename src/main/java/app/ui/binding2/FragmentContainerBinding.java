/*
 * Holds typed references to the views of the base_activity_distribute layout: a LinearLayout root
 * with a fragment container and a ThemeTitleBar. The inflate overloads build the view tree and
 * hand it to bind, which looks up each child by id. A binding therefore exists only when every
 * required view was found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syravia.common.base.R;
import com.syravia.common.base.theme.ThemeTitleBar;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout containerFragment;

    @NonNull
    public final ThemeTitleBar themeTitleBar;

    public FragmentContainerBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout containerFragment, @NonNull ThemeTitleBar themeTitleBar) {
        this.rootView = rootView;
        this.containerFragment = containerFragment;
        this.themeTitleBar = themeTitleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout attributes have no parent to
        // resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the parent only supplies layout parameters. Attaching is
        // done by hand, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.base_activity_distribute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        // Holds the name of the view being looked up, reported if it is missing.
        String missingId;
        // Each failed lookup breaks out of this labeled block with missingId naming that view,
        // e.g. a missing theme_title_bar gives "Missing required view with ID: themeTitleBar".
        missingId: {
            missingId = "containerFragment";
            FrameLayout containerFragment = rootView.findViewById(R.id.container_fragment);
            if (containerFragment == null) {
                break missingId;
            }

            missingId = "themeTitleBar";
            ThemeTitleBar themeTitleBar = rootView.findViewById(R.id.theme_title_bar);
            if (themeTitleBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a LinearLayout.
            return new FragmentContainerBinding((LinearLayout) rootView, containerFragment,
                    themeTitleBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
