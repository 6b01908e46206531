/*
 * Checks wallpaper setting and bitmap processing with Robolectric's native graphics, so pixels
 * drawn by canvas and blur code are actually computed. WallpaperHelper results arrive through a
 * ShareCallback or a stream and are read with LoopbackFiles' await and first. BitmapScaler,
 * BitmapBlur and RoundCorners are called directly on solid-colour bitmaps and checked by size and
 * by single pixels.
 */
package app.wallpaper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

import app.image.LoopbackFiles;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperBitmapsTest {

    /**
     * Makes a bitmap of one colour, so any changed pixel shows where processing reached.
     */
    static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Sets the bitmap for one screen and waits for the callback, giving "true" on success or the
     * error message.
     */
    static String set(Bitmap bitmap, int screen) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        WallpaperHelper.setWallpaperWithScreen(RuntimeEnvironment.getApplication(), bitmap, screen, new ShareCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Boolean data) {
                result.set(String.valueOf(data));
            }

            @Override
            public void onError(String message) {
                result.set(message);
            }
        });
        return LoopbackFiles.await(result);
    }

    @Test
    public void setsHomeAndLockWallpapers() throws Exception {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("true", set(filled(4, 8, Color.BLUE), WallpaperHelper.SCREEN_LOCK));
        assertEquals("true", set(filled(4, 8, Color.RED), WallpaperHelper.SCREEN_HOME));
        // Lock and home are stored apart: setting home afterwards leaves the blue lock image in
        // place.
        assertEquals(Color.BLUE, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(0, 0));
        assertEquals(Color.RED, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }

    @Test
    public void noContextIsAnError() throws Exception {
        // A null context gives an error string through the stream instead of an exception.
        assertEquals("error: context为空", LoopbackFiles.first(WallpaperHelper.setHomeWallpaper(null, filled(1, 1, Color.RED))));
    }

    @Test
    public void cropAndScaleCoversTheScreenAndCutsTheLongSide() {
        DisplayMetrics screen = new DisplayMetrics();
        screen.widthPixels = 100;
        screen.heightPixels = 200;
        Bitmap wide = filled(400, 100, Color.GREEN);
        // A 400 by 100 image on a 100 by 200 screen is scaled until it covers the screen, to 800
        // by 200, and then the width is cut to 100.
        Bitmap out = BitmapScaler.cropAndScale(wide, screen);
        assertEquals(100, out.getWidth());
        assertEquals(200, out.getHeight());
    }

    @Test
    public void stackBlurMixesNeighbours() {
        Bitmap half = filled(20, 20, Color.BLACK);
        for (int y = 0; y < 20; y++) {
            for (int x = 10; x < 20; x++) {
                half.setPixel(x, y, Color.WHITE);
            }
        }
        // Radius 4 spreads the black-to-white edge at column 10 into grey, and the input bitmap is
        // left unchanged.
        int edge = BitmapBlur.stackBlur(half, 4).getPixel(10, 10);
        assertTrue(Color.red(edge) > 0 && Color.red(edge) < 255);
        assertEquals(Color.WHITE, half.getPixel(10, 10));
        // The blurring overload scales first, and below radius 1 nothing is blurred.
        Bitmap small = BitmapBlur.blur(RuntimeEnvironment.getApplication(), half, 0.5f, 0);
        // At scale 0.5 the 20 px image becomes 10 px wide; with radius 0 the pixel taken from the
        // white half stays pure white.
        assertEquals(10, small.getWidth());
        assertEquals(Color.WHITE, small.getPixel(9, 5));
    }

    @Test
    public void roundsOnlyTheFlaggedCorners() {
        // The 10 px square is drawn into a 20 by 20 output, and only the top-left corner is
        // rounded, so the other corners stay red.
        Bitmap out = RoundCorners.roundCorners(filled(10, 10, Color.RED), 5, RoundCorners.TOP_LEFT, 20, 20);
        assertEquals(20, out.getWidth());
        assertNotEquals(Color.RED, out.getPixel(0, 0));
        assertEquals(Color.RED, out.getPixel(19, 19));
        assertEquals(Color.RED, out.getPixel(19, 0));
    }

    @Test
    public void roundingToNoSizeGivesTheInputBack() {
        Bitmap in = filled(10, 10, Color.RED);
        // A zero target size returns the same bitmap object, not a copy.
        assertSame(in, RoundCorners.roundCorners(in, 5, RoundCorners.NONE, 0, 0));
    }
}
