/*
 * Holds typed references to the views of the bottom color picker layout: a LinearLayout root with
 * a brightness gradient, a color gradient panel, two rounded containers, three text views named
 * tv*, a button text view and a background view. Both inflate overloads end in bind, and callers
 * with an already inflated root can call bind directly. bind resolves every child once, so each
 * field of a returned instance points at a view in one hierarchy and needs no further lookup.
 */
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

public final class BottomColorPickerBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind fills it by casting the view it was given, so it is
   * whatever view sits at the top of the layout file.
   */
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

  /**
   * Stores the views as given without checking them; only bind guarantees they are non-null and
   * come from one inflated tree.
   */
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
    // A null parent means the inflater has no parent to build layout parameters from, so layout
    // attributes on the root are not applied and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root rather than the parent,
    // while parent still supplies layout parameters. Attaching is done by hand below, so
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_color_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomColorPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is named in the exception.
    String missingId;
    // Each name is assigned before its lookup so that a break leaves missingId holding exactly the
    // view that failed. The names are field names, not resource names: a layout without tv_cancel
    // gives the message "Missing required view with ID: tvCancel".
    missingId: {
      missingId = "button";
      // findViewById searches rootView and its descendants and is generic, so a view of another
      // class under this id throws ClassCastException on assignment rather than being reported as
      // missing.
      TextView button = rootView.findViewById(R.id.button);
      if (button == null) {
        break missingId;
      }

      missingId = "colorPickerBright";
      BrightnessGradientView colorPickerBright = rootView.findViewById(R.id.color_picker_bright);
      if (colorPickerBright == null) {
        break missingId;
      }

      missingId = "colorPickerPanel";
      ColorGradientView colorPickerPanel = rootView.findViewById(R.id.color_picker_panel);
      if (colorPickerPanel == null) {
        break missingId;
      }

      missingId = "colorView";
      RoundRelativeLayout colorView = rootView.findViewById(R.id.color_view);
      if (colorView == null) {
        break missingId;
      }

      missingId = "roundView";
      RoundRelativeLayout roundView = rootView.findViewById(R.id.round_view);
      if (roundView == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvColor";
      TextView tvColor = rootView.findViewById(R.id.tv_color);
      if (tvColor == null) {
        break missingId;
      }

      missingId = "tvSure";
      TextView tvSure = rootView.findViewById(R.id.tv_sure);
      if (tvSure == null) {
        break missingId;
      }

      missingId = "viewBg";
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every child was found, so a root of another type
      // surfaces as ClassCastException, not as the missing-view exception.
      return new BottomColorPickerBinding((LinearLayout) rootView, button, colorPickerBright,
          colorPickerPanel, colorView, roundView, tvCancel, tvColor, tvSure, viewBg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
