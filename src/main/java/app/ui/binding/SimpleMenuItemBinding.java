/*
 * Binds the simple_menu_item layout, whose root is a ForegroundCheckTextView, and exposes a text1
 * field of the same type. The inflate overloads create the view and pass it to bind. bind resolves
 * text1 by the framework ID android.R.id.text1, not by an ID from the library's R class, and
 * throws a NullPointerException naming text1 if the lookup fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syravia.base.ui.R;
import com.syravia.base.ui.preference.ForegroundCheckTextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleMenuItemBinding implements ViewBinding {
  @NonNull
  public final ForegroundCheckTextView rootView;

  @NonNull
  public final ForegroundCheckTextView text1;

  /**
   * Stores both references; rootView and text1 can be the same object when the root itself carries
   * the text1 ID.
   */
  public SimpleMenuItemBinding(@NonNull ForegroundCheckTextView rootView,
      @NonNull ForegroundCheckTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ForegroundCheckTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the addView below attaches on request and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.simple_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleMenuItemBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "text1";
      // View.findViewById also matches the view it is called on, so a root with ID text1 is
      // returned here as itself.
      ForegroundCheckTextView text1 = rootView.findViewById(android.R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      // The root is cast without a check, so it must be a ForegroundCheckTextView or this throws
      // ClassCastException.
      return new SimpleMenuItemBinding((ForegroundCheckTextView) rootView, text1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
