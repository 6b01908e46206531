/*
 * Wraps the checkbox preference widget layout, whose root is a CheckBox, in a binding with one
 * typed field. Both inflate overloads inflate without attaching and delegate to bind, which
 * resolves R.id.checkbox or throws naming the missing field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.syravia.base.ui.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CheckBoxWidgetBinding implements ViewBinding {
  @NonNull
  public final CheckBox rootView;

  @NonNull
  public final CheckBox checkbox;

  public CheckBoxWidgetBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckBoxWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters during inflation; the root is added to it
    // afterwards and only when attachToParent is true.
    View root = inflater.inflate(R.layout.preference_widget_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxWidgetBinding bind(@NonNull View rootView) {
    // Looks up the required child view; a missing one is named in the exception.
    String missingId;
    missingId: {
      missingId = "checkbox";
      CheckBox checkbox = rootView.findViewById(R.id.checkbox);
      if (checkbox == null) {
        break missingId;
      }

      // CheckBox is not a ViewGroup, so the lookup can only have matched the root itself; checkbox
      // and rootView are normally one object, and a root of another type fails this cast.
      return new CheckBoxWidgetBinding((CheckBox) rootView, checkbox);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
