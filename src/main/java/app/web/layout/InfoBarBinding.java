/*
 * Holds typed references to the five child views of the info bar layout, whose root is an
 * InfoBarLayout. inflate builds the tree from R.layout.infobar and passes it to bind. bind finds
 * each child by id in a fixed order and throws a NullPointerException naming the first one that is
 * absent.
 */
package app.web.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syravia.common.web.InfoBarLayout;
import com.syravia.common.web.R;

public final class InfoBarBinding implements ViewBinding {
  /**
   * The root itself, cast from the view handed to bind, so that view must be an InfoBarLayout.
   */
  @NonNull
  public final InfoBarLayout rootView;

  @NonNull
  public final ImageButton infobarClose;

  @NonNull
  public final TextView infobarNegative;

  @NonNull
  public final TextView infobarPositive;

  @NonNull
  public final TextView infobarText;

  @NonNull
  public final ImageView itemIcon;

  public InfoBarBinding(@NonNull InfoBarLayout rootView, @NonNull ImageButton infobarClose,
      @NonNull TextView infobarNegative, @NonNull TextView infobarPositive,
      @NonNull TextView infobarText, @NonNull ImageView itemIcon) {
    this.rootView = rootView;
    this.infobarClose = infobarClose;
    this.infobarNegative = infobarNegative;
    this.infobarPositive = infobarPositive;
    this.infobarText = infobarText;
    this.itemIcon = itemIcon;
  }

  @Override
  @NonNull
  public InfoBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params while the explicit
    // addView below does the attaching; attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.infobar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBarBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Each lookup sets missingId before it runs, so a break carries the name of the view that was
    // not found to the throw.
    missingId: {
      missingId = "infobarClose";
      ImageButton infobarClose = rootView.findViewById(R.id.infobar_close);
      if (infobarClose == null) {
        break missingId;
      }

      missingId = "infobarNegative";
      TextView infobarNegative = rootView.findViewById(R.id.infobar_negative);
      if (infobarNegative == null) {
        break missingId;
      }

      missingId = "infobarPositive";
      TextView infobarPositive = rootView.findViewById(R.id.infobar_positive);
      if (infobarPositive == null) {
        break missingId;
      }

      missingId = "infobarText";
      TextView infobarText = rootView.findViewById(R.id.infobar_text);
      if (infobarText == null) {
        break missingId;
      }

      missingId = "itemIcon";
      ImageView itemIcon = rootView.findViewById(R.id.item_icon);
      if (itemIcon == null) {
        break missingId;
      }

      // Built only after all five lookups return non-null views.
      return new InfoBarBinding((InfoBarLayout) rootView, infobarClose, infobarNegative,
          infobarPositive, infobarText, itemIcon);
    }
    // For example, a layout lacking R.id.infobar_text yields "Missing required view with ID:
    // infobarText".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
