/*
 * Wraps the color_picker_content layout, whose root is a LinearLayout, in one object with a final
 * typed field for each named child. Callers either inflate the layout through an inflate overload,
 * which ends in bind, or pass an already inflated root to bind directly. bind looks up six child
 * views by ID in a fixed order. It then builds the binding from all of them, or throws a
 * NullPointerException naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syravia.base.ui.R;
import com.syravia.base.ui.widget.RoundRelativeLayout;
import com.syravia.base.ui.widget.colorpicker.BrightnessGradientView;
import com.syravia.base.ui.widget.colorpicker.ColorGradientView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ColorPickerContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final BrightnessGradientView colorPickerBright;

  @NonNull
  public final ColorGradientView colorPickerPanel;

  @NonNull
  public final RoundRelativeLayout colorView;

  @NonNull
  public final RoundRelativeLayout roundView;

  @NonNull
  public final View viewBg;

  /**
   * Stores the given views without checking them; going through bind is what guarantees each
   * argument was actually found in the layout.
   */
  public ColorPickerContentBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull BrightnessGradientView colorPickerBright,
      @NonNull ColorGradientView colorPickerPanel, @NonNull RoundRelativeLayout colorView,
      @NonNull RoundRelativeLayout roundView, @NonNull View viewBg) {
    this.rootView = rootView;
    this.button = button;
    this.colorPickerBright = colorPickerBright;
    this.colorPickerPanel = colorPickerPanel;
    this.colorView = colorView;
    this.roundView = roundView;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // False keeps it detached, and the addView below does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.color_picker_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerContentBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is missing.
    String missingId;
    // Each step records the view's name before its lookup, so a break leaves missingId naming that
    // view. For example, if both button and viewBg are absent, the message names button, because
    // it is checked first.
    missingId: {
      missingId = "button";
      Button button = rootView.findViewById(R.id.button);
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

      missingId = "viewBg";
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ColorPickerContentBinding((LinearLayout) rootView, button,
          colorPickerBright, colorPickerPanel, colorView, roundView, viewBg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
