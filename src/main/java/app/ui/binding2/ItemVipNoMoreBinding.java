/*
 * Binds a list-item layout with a RelativeLayout root holding two text views, one named as a
 * button and one as a label. The inflate methods build the tree and pass it to bind. bind looks up
 * both children in a fixed order and either returns a complete binding or throws for the first one
 * missing.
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

public final class ItemVipNoMoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView itemVipNoMoreBtn;

  @NonNull
  public final TextView itemVipNoMoreTv;

  public ItemVipNoMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemVipNoMoreBtn, @NonNull TextView itemVipNoMoreTv) {
    this.rootView = rootView;
    this.itemVipNoMoreBtn = itemVipNoMoreBtn;
    this.itemVipNoMoreTv = itemVipNoMoreTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; adding to it, when requested, happens separately
    // so the returned binding's root is the item view itself.
    View root = inflater.inflate(R.layout.item_vip_nomore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipNoMoreBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      // The button is checked before the label, so if both are missing the error names
      // itemVipNoMoreBtn.
      missingId = "itemVipNoMoreBtn";
      TextView itemVipNoMoreBtn = rootView.findViewById(R.id.item_vip_no_more_btn);
      if (itemVipNoMoreBtn == null) {
        break missingId;
      }

      missingId = "itemVipNoMoreTv";
      TextView itemVipNoMoreTv = rootView.findViewById(R.id.item_vip_no_more_tv);
      if (itemVipNoMoreTv == null) {
        break missingId;
      }

      return new ItemVipNoMoreBinding((RelativeLayout) rootView, itemVipNoMoreBtn, itemVipNoMoreTv);
    }
    // Only a break reaches this line, so missingId always holds a name here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
