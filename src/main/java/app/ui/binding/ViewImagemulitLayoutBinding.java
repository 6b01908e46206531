/*
 * Binds the view_imagemulit_layout layout: a LinearLayout root holding a RecyclerView exposed as
 * dragRecycler and a TextView exposed as dragTip. The inflate overloads create the tree and hand
 * it to bind. bind finds the two children by ID, in that order, and throws a NullPointerException
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syravia.base.ui.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewImagemulitLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView dragRecycler;

  @NonNull
  public final TextView dragTip;

  /**
   * Assigns the views unchecked; bind is what guarantees both children were found.
   */
  public ViewImagemulitLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dragRecycler, @NonNull TextView dragTip) {
    this.rootView = rootView;
    this.dragRecycler = dragRecycler;
    this.dragTip = dragTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImagemulitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImagemulitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the root detached while still letting the parent shape its layout params. The
    // addView below attaches on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_imagemulit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImagemulitLayoutBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is missing.
    String missingId;
    // missingId is set before each lookup; if both children are absent, the message names
    // dragRecycler, since it is checked first.
    missingId: {
      missingId = "dragRecycler";
      RecyclerView dragRecycler = rootView.findViewById(R.id.drag_recycler);
      if (dragRecycler == null) {
        break missingId;
      }

      missingId = "dragTip";
      TextView dragTip = rootView.findViewById(R.id.drag_tip);
      if (dragTip == null) {
        break missingId;
      }

      // The root is cast unchecked, so it must be a LinearLayout or a ClassCastException follows.
      return new ViewImagemulitLayoutBinding((LinearLayout) rootView, dragRecycler, dragTip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
