/*
 * Checks that the inflated info bar's root reports its bounds to its layout-change listener only
 * when a layout call actually changes them.
 */
package app.web.layout;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfoBarLayoutTest {
  @Test
  public void reportsOnlyLayoutsThatChangeItsBounds() {
    InfoBarBinding b = InfoBarBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
    List<String> changes = new ArrayList<>();
    b.getRoot().setOnLayoutChangeListener((View v, int l, int t, int r, int bottom) -> changes.add(l + "," + t + "," + r + "," + bottom));
    // The first call moves the view from its unlaid-out bounds and is recorded; the identical
    // second call is not; the third, with top going from 100 to 40, is.
    b.getRoot().layout(0, 100, 300, 160);
    b.getRoot().layout(0, 100, 300, 160);
    b.getRoot().layout(0, 40, 300, 160);
    assertEquals("[0,100,300,160, 0,40,300,160]", changes.toString());
  }
}
