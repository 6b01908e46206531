/*
 * View binding for one share-panel item layout: an image, a VIP flag image, an inner LinearLayout
 * and a label. inflate loads the layout without attaching, optionally adds it to the parent, then
 * calls bind. bind looks up the four views by id and either builds the binding or throws naming
 * the first one missing, checking them in declaration order.
 */
package share.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravia.common.share.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewSharePanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView vipFlagImage;

  @NonNull
  public final LinearLayout sharePanelLayout;

  @NonNull
  public final TextView sharePanelText;

  public ViewSharePanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView shareImage,
      @NonNull ImageView vipFlagImage, @NonNull LinearLayout sharePanelLayout,
      @NonNull TextView sharePanelText) {
    this.rootView = rootView;
    this.shareImage = shareImage;
    this.vipFlagImage = vipFlagImage;
    this.sharePanelLayout = sharePanelLayout;
    this.sharePanelText = sharePanelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and does not attach, so the root stays free for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is done manually below. A null
    // parent with attachToParent set to true throws.
    View root = inflater.inflate(R.layout.view_share_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharePanelBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup breaks out of the labelled block on failure, so later views are not searched.
    missingId: {
      ImageView shareImage = rootView.findViewById(R.id.view_share_panel_img);
      if (shareImage == null) {
        missingId = "viewSharePanelImg";
        break missingId;
      }
      ImageView vipFlagImage = rootView.findViewById(R.id.view_share_panel_img_vip_flag);
      if (vipFlagImage == null) {
        // If shareImage is found but the flag view is absent, the error names
        // viewSharePanelImgVipFlag.
        missingId = "viewSharePanelImgVipFlag";
        break missingId;
      }
      LinearLayout sharePanelLayout = rootView.findViewById(R.id.view_share_panel_layout);
      if (sharePanelLayout == null) {
        missingId = "viewSharePanelLayout";
        break missingId;
      }
      TextView sharePanelText = rootView.findViewById(R.id.view_share_panel_tv);
      if (sharePanelText == null) {
        missingId = "viewSharePanelTv";
        break missingId;
      }
      // The root itself must be a LinearLayout, or the cast throws.
      return new ViewSharePanelBinding((LinearLayout) rootView, shareImage, vipFlagImage,
          sharePanelLayout, sharePanelText);
    }
    // This is reached only via break, with missingId holding the name of the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
