/*
 * Binds the cun_permission_retry_view layout: a LinearLayout root with a header LinearLayout, a
 * small app icon and a text view. inflate builds the tree without letting the inflater attach it
 * and adds it to the parent only when asked. It then hands the root to bind, which looks up the
 * three children by id and throws NullPointerException naming the first one missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravia.common.base.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class PermissionRetryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView permissionAppSmallIcon;

  @NonNull
  public final LinearLayout permissionRetryViewHeaderLayout;

  @NonNull
  public final TextView permissionRetryViewTextTv;

  public PermissionRetryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView permissionAppSmallIcon,
      @NonNull LinearLayout permissionRetryViewHeaderLayout,
      @NonNull TextView permissionRetryViewTextTv) {
    this.rootView = rootView;
    this.permissionAppSmallIcon = permissionAppSmallIcon;
    this.permissionRetryViewHeaderLayout = permissionRetryViewHeaderLayout;
    this.permissionRetryViewTextTv = permissionRetryViewTextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root that is attached nowhere and has no parent for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.cun_permission_retry_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionRetryBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // missingId is reassigned before each lookup, so when a break reaches the throw it holds the
    // name of exactly the view that was null.
    missingId: {
      missingId = "permissionAppSmallIcon";
      ImageView permissionAppSmallIcon = rootView.findViewById(R.id.permission_app_small_icon);
      if (permissionAppSmallIcon == null) {
        break missingId;
      }

      missingId = "permissionRetryViewHeaderLayout";
      LinearLayout permissionRetryViewHeaderLayout = rootView.findViewById(R.id.permission_retry_view_header_layout);
      if (permissionRetryViewHeaderLayout == null) {
        break missingId;
      }

      missingId = "permissionRetryViewTextTv";
      TextView permissionRetryViewTextTv = rootView.findViewById(R.id.permission_retry_view_text_tv);
      if (permissionRetryViewTextTv == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or the cast throws ClassCastException; the header
      // layout is a separate child found by id.
      return new PermissionRetryBinding((LinearLayout) rootView, permissionAppSmallIcon,
          permissionRetryViewHeaderLayout, permissionRetryViewTextTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
