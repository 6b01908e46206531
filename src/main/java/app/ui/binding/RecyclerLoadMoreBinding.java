/*
 * Binds the load-more footer layout: a RelativeLayout root holding a ProgressBar. Inflation runs
 * through bind, which finds the bar by ID, casts the root and returns a binding, so callers can
 * show or hide the progress without their own lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syravia.base.ui.R;

/**
 * A view binding representing common_recycler_loadmore.xml.
 */
public final class RecyclerLoadMoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * ProgressBar found under progress_wheel; it is non-null in any binding created by bind.
   */
  @NonNull
  public final ProgressBar progressWheel;

  public RecyclerLoadMoreBinding(@NonNull RelativeLayout root,
      @NonNull ProgressBar progressWheel) {
    this.root = root;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the footer comes back detached with no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is held false so bind receives the footer root; with true the inflater would return
    // the parent.
    View root = inflater.inflate(R.layout.common_recycler_loadmore, parent, false);
    // parent must be non-null when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLoadMoreBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "progressWheel";
      ProgressBar progressWheel = rootView.findViewById(R.id.progress_wheel);
      if (progressWheel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new RecyclerLoadMoreBinding((RelativeLayout) rootView, progressWheel);
    }
    // If progress_wheel is absent, the message ends in progressWheel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
