package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravia.base.ui.R;
import com.syravia.base.ui.widget.RoundRelativeLayout;
import com.syravia.base.ui.widget.colorpicker.BrightnessGradientView;
import com.syravia.base.ui.widget.colorpicker.ColorGradientView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the color picker layout root and its nine required children; none may be absent or bind
 * throws.
 */
public final class BottomColorPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final BrightnessGradientView colorPickerBright;

  @NonNull
  public final ColorGradientView colorPickerPanel;

  @NonNull
  public final RoundRelativeLayout colorView;

  @NonNull
  public final RoundRelativeLayout roundView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View viewBg;

  public BottomColorPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView button,
      @NonNull BrightnessGradientView colorPickerBright, @NonNull ColorGradientView colorPickerPanel,
      @NonNull RoundRelativeLayout colorView, @NonNull RoundRelativeLayout roundView,
      @NonNull TextView tvCancel, @NonNull TextView tvColor, @NonNull TextView tvSure,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.button = button;
    this.colorPickerBright = colorPickerBright;
    this.colorPickerPanel = colorPickerPanel;
    this.colorView = colorView;
    this.roundView = roundView;
    this.tvCancel = tvCancel;
    this.tvColor = tvColor;
    this.tvSure = tvSure;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.bottom_color_picker_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomColorPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is named in the exception.
    int id;
    String missingId;
    // Lookups follow field order, so with several views absent only the first in this order is
    // reported.
    missingId: {
      id = R.id.button;
      missingId = "button";
      TextView button = (TextView) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.color_picker_bright;
      missingId = "colorPickerBright";
      // Each typed cast throws ClassCastException when the id is present but on a different view
      // type; only absence reaches the named error.
      BrightnessGradientView colorPickerBright = (BrightnessGradientView) rootView.findViewById(id);
      if (colorPickerBright == null) {
        break missingId;
      }

      id = R.id.color_picker_panel;
      missingId = "colorPickerPanel";
      ColorGradientView colorPickerPanel = (ColorGradientView) rootView.findViewById(id);
      if (colorPickerPanel == null) {
        break missingId;
      }

      id = R.id.color_view;
      missingId = "colorView";
      RoundRelativeLayout colorView = (RoundRelativeLayout) rootView.findViewById(id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.round_view;
      missingId = "roundView";
      RoundRelativeLayout roundView = (RoundRelativeLayout) rootView.findViewById(id);
      if (roundView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      missingId = "tvCancel";
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_color;
      missingId = "tvColor";
      TextView tvColor = (TextView) rootView.findViewById(id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      missingId = "tvSure";
      TextView tvSure = (TextView) rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.view_bg;
      missingId = "viewBg";
      // viewBg is taken as a plain View, so any view type with this id satisfies it.
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new BottomColorPickerBinding((LinearLayout) rootView, button, colorPickerBright,
          colorPickerPanel, colorView, roundView, tvCancel, tvColor, tvSure, viewBg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
