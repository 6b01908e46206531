/*
 * Binds a small layout made of a LinearLayout root and one text view. Both inflate methods funnel
 * into bind, which finds that text view by ID and either returns the binding or throws a
 * NullPointerException naming the field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syravia.common.base.R;

public final class PermissionSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cunPermissionSettingTextTv;

  public PermissionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cunPermissionSettingTextTv) {
    this.rootView = rootView;
    this.cunPermissionSettingTextTv = cunPermissionSettingTextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters. attachToParent then decides separately whether it is added.
    View root = inflater.inflate(R.layout.cun_permission_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionSettingBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "cunPermissionSettingTextTv";
      // findViewById searches the root and all its descendants, so the text view may be nested at
      // any depth.
      TextView cunPermissionSettingTextTv = rootView.findViewById(R.id.cun_permission_setting_text_tv);
      if (cunPermissionSettingTextTv == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new PermissionSettingBinding((LinearLayout) rootView, cunPermissionSettingTextTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
