/*
 * Receives the gradient view whose colour changed, together with its new colour.
 */
package app.colorpicker;

import com.syravia.base.ui.widget.colorpicker.ColorGradientView;

public interface OnColorChangedListener {
    void onColorChanged(ColorGradientView view, int newColor);
}
