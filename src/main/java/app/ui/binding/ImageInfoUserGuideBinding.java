/*
 * Binds the user guide layout: a LinearLayout root with a top section (icon, event and explain
 * texts) and a bottom section (icon, texts, button) inside further LinearLayouts. Both inflate
 * overloads create the tree and pass its root to bind. bind resolves the nine child views by ID in
 * a fixed order and stops at the first one missing. The finished binding keeps every view in a
 * final field, so callers set texts, icons and click handlers through it instead of looking views
 * up again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syravia.base.ui.R;

/**
 * A view binding representing image_info_user_guide.xml.
 */
public final class ImageInfoUserGuideBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the given view to LinearLayout to fill it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button bottomBtn;

  @NonNull
  public final TextView bottomEvent;

  @NonNull
  public final TextView bottomExplain;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout layoutBg;

  @NonNull
  public final TextView topEvent;

  @NonNull
  public final TextView topExplain;

  @NonNull
  public final ImageView topIcon;

  /**
   * Assigns all ten references without checks; the non-null guarantee comes from bind, not from
   * this constructor.
   */
  public ImageInfoUserGuideBinding(@NonNull LinearLayout root, @NonNull Button bottomBtn,
      @NonNull TextView bottomEvent, @NonNull TextView bottomExplain,
      @NonNull ImageView bottomIcon, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout layoutBg, @NonNull TextView topEvent, @NonNull TextView topExplain,
      @NonNull ImageView topIcon) {
    this.root = root;
    this.bottomBtn = bottomBtn;
    this.bottomEvent = bottomEvent;
    this.bottomExplain = bottomExplain;
    this.bottomIcon = bottomIcon;
    this.bottomLayout = bottomLayout;
    this.layoutBg = layoutBg;
    this.topEvent = topEvent;
    this.topExplain = topExplain;
    this.topIcon = topIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageInfoUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageInfoUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as this layout's root; with true the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.image_info_user_guide, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageInfoUserGuideBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    // Lookups run bottomBtn first and topIcon last. Reordering them changes which name is reported
    // when several views are absent.
    missingId: {
      missingId = "bottomBtn";
      Button bottomBtn = rootView.findViewById(R.id.bottom_btn);
      if (bottomBtn == null) {
        break missingId;
      }

      missingId = "bottomEvent";
      TextView bottomEvent = rootView.findViewById(R.id.bottom_event);
      if (bottomEvent == null) {
        break missingId;
      }

      missingId = "bottomExplain";
      TextView bottomExplain = rootView.findViewById(R.id.bottom_explain);
      if (bottomExplain == null) {
        break missingId;
      }

      missingId = "bottomIcon";
      ImageView bottomIcon = rootView.findViewById(R.id.bottom_icon);
      if (bottomIcon == null) {
        break missingId;
      }

      missingId = "bottomLayout";
      LinearLayout bottomLayout = rootView.findViewById(R.id.bottom_layout);
      if (bottomLayout == null) {
        break missingId;
      }

      missingId = "layoutBg";
      LinearLayout layoutBg = rootView.findViewById(R.id.layout_bg);
      if (layoutBg == null) {
        break missingId;
      }

      missingId = "topEvent";
      TextView topEvent = rootView.findViewById(R.id.top_event);
      if (topEvent == null) {
        break missingId;
      }

      missingId = "topExplain";
      TextView topExplain = rootView.findViewById(R.id.top_explain);
      if (topExplain == null) {
        break missingId;
      }

      missingId = "topIcon";
      ImageView topIcon = rootView.findViewById(R.id.top_icon);
      if (topIcon == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root has another type.
      return new ImageInfoUserGuideBinding((LinearLayout) rootView, bottomBtn, bottomEvent,
          bottomExplain, bottomIcon, bottomLayout, layoutBg, topEvent, topExplain, topIcon);
    }
    // Example: a root missing both bottom_icon and top_icon reports bottomIcon, since the bottom
    // lookup comes first and ends the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
