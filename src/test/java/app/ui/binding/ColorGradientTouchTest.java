/*
 * Checks the two ColorGradientViews in a BottomColorPicker layout. A touch on the panel picks hue
 * and saturation, a touch on the linked bar picks brightness, and both report the resulting ARGB
 * colour through their change listeners into a shared slot.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.syravia.base.ui.widget.colorpicker.ColorGradientView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorGradientTouchTest {
  /**
   * A one-element array, so the listener lambdas can write the last reported colour.
   */
  private final int[] picked = new int[1];

  @Test
  public void touchPicksHueAndSaturationOnPanelAndBrightnessOnBar() {
    BottomColorPickerBinding b = BottomColorPickerBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
    // Links the panel to the bar, so colours from the panel are combined with the bar's current
    // brightness.
    b.colorPickerPanel.setBrightnessGradientView(b.colorPickerBright);
    b.colorPickerPanel.setOnColorChangedListener((ColorGradientView view, int color) -> picked[0] = color);
    b.colorPickerBright.setOnColorChangedListener((ColorGradientView view, int color) -> picked[0] = color);
    // Layout alone gives each view its size. With the panel 360 px wide, x = 120 is a third of the
    // way across, which is HSV hue 120°, pure green 0xFF00FF00 at y = 0.
    b.colorPickerPanel.layout(0, 0, 360, 100);
    b.colorPickerBright.layout(0, 0, 200, 20);

    touch(b.colorPickerPanel, 120, 0);
    assertEquals(0xFF00FF00, picked[0]);
    // Touching the bar at (0, 10) drives brightness to zero and reports black. The panel touch
    // after it picks hue 0 but keeps that brightness, so black is reported again.
    touch(b.colorPickerBright, 0, 10);
    assertEquals(0xFF000000, picked[0]);
    // a later touch on the panel keeps the bar's brightness
    touch(b.colorPickerPanel, 0, 0);
    assertEquals(0xFF000000, picked[0]);
  }

  private static void touch(ColorGradientView view, float x, float y) {
    // An ACTION_DOWN alone is enough to pick a colour. No move or up event is sent.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
  }
}
