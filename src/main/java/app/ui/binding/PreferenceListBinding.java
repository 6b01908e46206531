/*
 * Wraps the preference list layout: a FrameLayout root and the FrameLayout container inside it.
 * inflate builds the layout and passes its root to bind, which throws if list_container is missing
 * and otherwise returns both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syravia.base.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PreferenceListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout listContainer;

  public PreferenceListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout listContainer) {
    this.rootView = rootView;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching is done below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.preference_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceListBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      FrameLayout listContainer = rootView.findViewById(R.id.list_container);
      if (listContainer == null) {
        missingId = "listContainer";
        break missingId;
      }

      // The root must itself be a FrameLayout; any other root type throws ClassCastException here
      // rather than the missing-view error.
      return new PreferenceListBinding((FrameLayout) rootView, listContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
