/*
 * Binds the color input dialog layout: a RelativeLayout root holding a background layout, a title
 * row, a close image, a rounded content container, an EditText and a tvSure text view. inflate
 * creates the tree without attaching and delegates to bind; bind checks the six children in field
 * order and constructs the binding only when all are present, so every field of an instance it
 * returns is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syravia.base.ui.R;
import com.syravia.base.ui.widget.RoundRelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InputColorDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final ImageView closeDeletedialog;

  @NonNull
  public final EditText edContent;

  @NonNull
  public final RoundRelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvSure;

  /**
   * Assigns the references as passed; callers using this constructor directly take on the non-null
   * and same-hierarchy guarantees that bind otherwise provides.
   */
  public InputColorDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundLayout, @NonNull ImageView closeDeletedialog,
      @NonNull EditText edContent, @NonNull RoundRelativeLayout rlContent,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.closeDeletedialog = closeDeletedialog;
    this.edContent = edContent;
    this.rlContent = rlContent;
    this.rlTitle = rlTitle;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputColorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputColorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when attachToParent is true the root is appended with addView,
    // which fails on a null parent.
    View root = inflater.inflate(R.layout.open_input_color_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputColorDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is named in the exception.
    String missingId;
    missingId: {
      missingId = "backgroundLayout";
      RelativeLayout backgroundLayout = rootView.findViewById(R.id.backgroundLayout);
      if (backgroundLayout == null) {
        break missingId;
      }

      // Reported names follow the fields, not the resource ids: a layout lacking
      // close_deletedialog produces "Missing required view with ID: closeDeletedialog".
      missingId = "closeDeletedialog";
      ImageView closeDeletedialog = rootView.findViewById(R.id.close_deletedialog);
      if (closeDeletedialog == null) {
        break missingId;
      }

      missingId = "edContent";
      // The lookup uses R.id.ed_Content exactly as written, including its capital letter; an id
      // spelled differently in the layout leaves this null and bind reports edContent.
      EditText edContent = rootView.findViewById(R.id.ed_Content);
      if (edContent == null) {
        break missingId;
      }

      missingId = "rlContent";
      RoundRelativeLayout rlContent = rootView.findViewById(R.id.rl_content);
      if (rlContent == null) {
        break missingId;
      }

      missingId = "rlTitle";
      RelativeLayout rlTitle = rootView.findViewById(R.id.rl_title);
      if (rlTitle == null) {
        break missingId;
      }

      missingId = "tvSure";
      TextView tvSure = rootView.findViewById(R.id.tv_sure);
      if (tvSure == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after every lookup, so a root of another type surfaces as
      // ClassCastException only once all children have been found.
      return new InputColorDialogBinding((RelativeLayout) rootView, backgroundLayout,
          closeDeletedialog, edContent, rlContent, rlTitle, tvSure);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
