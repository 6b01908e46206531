/*
 * Checks DeviceTypeUtils's tablet, foldable and landscape tests and its column counts on three
 * screens set by Robolectric qualifiers: a portrait phone, a phone in landscape, and an xlarge
 * landscape screen. Cached answers are cleared before each test so one screen's result cannot
 * carry over to the next.
 */
package device.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class DeviceTypeUtilsTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // DeviceTypeUtils may read the context through AppUtils, so it is set before any check.
        AppUtils.setAppContext(context);
        // The tablet and foldable answers are kept in static caches; clearing both makes each
        // test's qualifiers count.
        DeviceTypeUtils.cachedTablet = null;
        DeviceTypeUtils.resetFoldableCache();
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-port-xxhdpi")
    public void tallPhoneInPortraitKeepsTheBaseColumns() {
        assertFalse(DeviceTypeUtils.isTabletDevice(context));
        assertFalse(DeviceTypeUtils.isFoldableDevice(context));
        assertEquals(2, DeviceTypeUtils.getGridColumns(context));
        assertEquals(2, DeviceTypeUtils.getFoldAdjustedColumns(context, 2));
        assertEquals(2, DeviceTypeUtils.getTabletAdjustedColumns(context, 2));
    }

    @Test
    @Config(qualifiers = "w800dp-h360dp-land-xxhdpi")
    public void phoneInLandscapeGetsMoreColumns() {
        assertTrue(DeviceTypeUtils.isLandscape(context));
        // From a base of 2, landscape gives 4 fold-adjusted columns and 5 tablet-adjusted ones.
        assertEquals(4, DeviceTypeUtils.getFoldAdjustedColumns(context, 2));
        assertEquals(5, DeviceTypeUtils.getTabletAdjustedColumns(context, 2));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void largeSquarishScreenIsATablet() {
        assertTrue(DeviceTypeUtils.isTabletDevice(context));
        // On this tablet the grid has 3 columns and a base of 2 becomes 4.
        assertEquals(3, DeviceTypeUtils.getGridColumns(context));
        assertEquals(4, DeviceTypeUtils.getTabletAdjustedColumns(context, 2));
    }
}
