/*
 * Binds a progress layout that pairs a ProgressWheel with a number text view in a RelativeLayout
 * root. inflate builds the tree and passes its root to bind. bind finds the text view, then the
 * wheel, by ID, casts the root, and returns a binding whose final fields let callers update both
 * views directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syravia.base.ui.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * A view binding representing view_number_progress_wheel.xml.
 */
public final class ViewNumberProgressWheelBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView progressWheelNumber;

  /**
   * The view found under view_progress_wheel must be a ProgressWheel, because assigning the
   * findViewById result inserts a cast that throws ClassCastException otherwise.
   */
  @NonNull
  public final ProgressWheel viewProgressWheel;

  public ViewNumberProgressWheelBinding(@NonNull RelativeLayout root,
      @NonNull TextView progressWheelNumber, @NonNull ProgressWheel viewProgressWheel) {
    this.root = root;
    this.progressWheelNumber = progressWheelNumber;
    this.viewProgressWheel = viewProgressWheel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewNumberProgressWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNumberProgressWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets this layout's root and not the parent.
    View root = inflater.inflate(R.layout.view_number_progress_wheel, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumberProgressWheelBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "progressWheelNumber";
      TextView progressWheelNumber = rootView.findViewById(R.id.progress_wheel_number);
      if (progressWheelNumber == null) {
        break missingId;
      }

      missingId = "viewProgressWheel";
      ProgressWheel viewProgressWheel = rootView.findViewById(R.id.view_progress_wheel);
      if (viewProgressWheel == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; otherwise ClassCastException.
      return new ViewNumberProgressWheelBinding((RelativeLayout) rootView, progressWheelNumber,
          viewProgressWheel);
    }
    // Example: with progress_wheel_number found but view_progress_wheel absent, the message ends
    // in viewProgressWheel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
