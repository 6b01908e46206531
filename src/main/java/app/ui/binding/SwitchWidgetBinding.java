/*
 * Binds the preference switch widget layout to two untyped View fields, the root and the view
 * under R.id.switchWidget. inflate creates it detached and delegates to bind, which throws naming
 * switchWidget when that id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syravia.base.ui.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SwitchWidgetBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View switchWidget;

  public SwitchWidgetBinding(@NonNull View rootView, @NonNull View switchWidget) {
    this.rootView = rootView;
    this.switchWidget = switchWidget;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false; adding it to
    // parent is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_widget_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchWidgetBinding bind(@NonNull View rootView) {
    // Looks up the required child view; a missing one is named in the exception.
    String missingId;
    missingId: {
      missingId = "switchWidget";
      View switchWidget = rootView.findViewById(R.id.switchWidget);
      if (switchWidget == null) {
        break missingId;
      }

      // No cast is applied to either view, so any root type is accepted; since findViewById also
      // checks the root itself, switchWidget may be the root when the root carries that id.
      return new SwitchWidgetBinding(rootView, switchWidget);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
