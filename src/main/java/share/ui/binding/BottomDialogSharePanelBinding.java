/*
 * View binding for the bottom share-panel layout. inflate loads the layout, bind finds the outer
 * LinearLayout and the RecyclerView by id, and the result holds the root and both views. bind
 * throws if any required view is missing.
 */
package share.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syravia.common.share.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BottomDialogSharePanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomDialogShareParent;

  @NonNull
  public final RecyclerView sharePanelRecyclerView;

  public BottomDialogSharePanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomDialogShareParent,
      @NonNull RecyclerView sharePanelRecyclerView) {
    this.rootView = rootView;
    this.bottomDialogShareParent = bottomDialogShareParent;
    this.sharePanelRecyclerView = sharePanelRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogSharePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload creates a detached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogSharePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens below. A true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.bottom_dialog_share_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogSharePanelBinding bind(@NonNull View rootView) {
    String missingId;
    // The labelled block lets each failed lookup break out with its own id name, so one throw site
    // reports the first view that is missing.
    missingId: {
      LinearLayout bottomDialogShareParent = rootView.findViewById(R.id.bottom_dialog_share_parent_view);
      if (bottomDialogShareParent == null) {
        missingId = "bottomDialogShareParentView";
        break missingId;
      }
      RecyclerView sharePanelRecyclerView = rootView.findViewById(R.id.share_panel_recycler_view);
      if (sharePanelRecyclerView == null) {
        missingId = "sharePanelRecyclerView";
        break missingId;
      }
      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new BottomDialogSharePanelBinding((LinearLayout) rootView, bottomDialogShareParent,
          sharePanelRecyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
