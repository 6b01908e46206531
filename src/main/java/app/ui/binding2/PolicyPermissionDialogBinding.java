/*
 * Binds the policy consent dialog: a RelativeLayout root with six text views covering the title,
 * two content blocks, a user-policy line, and cancel and confirm buttons. inflate creates the tree
 * and passes it to bind, and bind resolves each text view by ID in declaration order. The binding
 * is returned only when all six are present; otherwise bind throws a NullPointerException naming
 * the first one missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syravia.common.base.R;

public final class PolicyPermissionDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The cancel and confirm controls are plain TextView fields, so click handling has to be
   * attached to these views by the caller.
   */
  @NonNull
  public final TextView cunSimpleDialogTvButtonCancel;

  @NonNull
  public final TextView cunSimpleDialogTvButtonConfirm;

  @NonNull
  public final TextView cunSimpleDialogTvContent1;

  @NonNull
  public final TextView cunSimpleDialogTvContent2;

  @NonNull
  public final TextView cunSimpleDialogTvTitle;

  @NonNull
  public final TextView cunSimpleDialogTvUserPolicy;

  public PolicyPermissionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cunSimpleDialogTvButtonCancel,
      @NonNull TextView cunSimpleDialogTvButtonConfirm,
      @NonNull TextView cunSimpleDialogTvContent1, @NonNull TextView cunSimpleDialogTvContent2,
      @NonNull TextView cunSimpleDialogTvTitle, @NonNull TextView cunSimpleDialogTvUserPolicy) {
    this.rootView = rootView;
    this.cunSimpleDialogTvButtonCancel = cunSimpleDialogTvButtonCancel;
    this.cunSimpleDialogTvButtonConfirm = cunSimpleDialogTvButtonConfirm;
    this.cunSimpleDialogTvContent1 = cunSimpleDialogTvContent1;
    this.cunSimpleDialogTvContent2 = cunSimpleDialogTvContent2;
    this.cunSimpleDialogTvTitle = cunSimpleDialogTvTitle;
    this.cunSimpleDialogTvUserPolicy = cunSimpleDialogTvUserPolicy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, so the returned binding always wraps the
    // dialog's own root.
    View root = inflater.inflate(R.layout.policy_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyPermissionDialogBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Each name is set before its lookup, so a break always leaves missingId describing the view
    // that was just found absent.
    missingId: {
      missingId = "cunSimpleDialogTvButtonCancel";
      TextView cunSimpleDialogTvButtonCancel = rootView.findViewById(R.id.cun_simple_dialog_tv_button_cancel);
      if (cunSimpleDialogTvButtonCancel == null) {
        break missingId;
      }

      missingId = "cunSimpleDialogTvButtonConfirm";
      TextView cunSimpleDialogTvButtonConfirm = rootView.findViewById(R.id.cun_simple_dialog_tv_button_confirm);
      if (cunSimpleDialogTvButtonConfirm == null) {
        break missingId;
      }

      // The two content views are separate IDs. If content1 is missing, content2 is never checked,
      // and the error names cunSimpleDialogTvContent1.
      missingId = "cunSimpleDialogTvContent1";
      TextView cunSimpleDialogTvContent1 = rootView.findViewById(R.id.cun_simple_dialog_tv_content1);
      if (cunSimpleDialogTvContent1 == null) {
        break missingId;
      }

      missingId = "cunSimpleDialogTvContent2";
      TextView cunSimpleDialogTvContent2 = rootView.findViewById(R.id.cun_simple_dialog_tv_content2);
      if (cunSimpleDialogTvContent2 == null) {
        break missingId;
      }

      missingId = "cunSimpleDialogTvTitle";
      TextView cunSimpleDialogTvTitle = rootView.findViewById(R.id.cun_simple_dialog_tv_title);
      if (cunSimpleDialogTvTitle == null) {
        break missingId;
      }

      missingId = "cunSimpleDialogTvUserPolicy";
      TextView cunSimpleDialogTvUserPolicy = rootView.findViewById(R.id.cun_simple_dialog_tv_user_policy);
      if (cunSimpleDialogTvUserPolicy == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a RelativeLayout, even when all
      // six children were found.
      return new PolicyPermissionDialogBinding((RelativeLayout) rootView,
          cunSimpleDialogTvButtonCancel, cunSimpleDialogTvButtonConfirm, cunSimpleDialogTvContent1,
          cunSimpleDialogTvContent2, cunSimpleDialogTvTitle, cunSimpleDialogTvUserPolicy);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
