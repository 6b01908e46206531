/*
 * Blurs bitmaps with the platform RenderScript blur intrinsic on API 17 and later, or with a
 * pure-Java stack blur on older releases. Both blur entry points pick the backend by SDK level.
 * The variant with a factor first shrinks the bitmap with scale, so its result keeps the scaled
 * size. Each blur works on a mutable copy, but the RenderScript path hands back the original
 * object when anything throws. The blur methods are marked for a worker thread.
 */
package app.wallpaper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.WorkerThread;
import androidx.annotation.RequiresApi;

import static java.lang.Math.abs;
import static java.lang.Math.max;
import static java.lang.Math.min;

public class BitmapBlur {

    @WorkerThread
    public static Bitmap blur(Context context, Bitmap bmp, float factor, int radius) {
        // The result keeps the scaled size, e.g. factor 0.25 on 1080x1920 gives 270x480, and a
        // factor of zero or below skips scaling.
        Bitmap scaled = scale(bmp, factor);
        // JELLY_BEAN_MR1 is API 17, where ScriptIntrinsicBlur first exists; older releases use
        // stackBlur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return blurRenderScript(context, scaled, radius);
        }
        return stackBlur(scaled, radius);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurRenderScript(Context context, Bitmap bmp, int radius) {
        try {
            // The output goes into this mutable copy while bmp only feeds the input allocation;
            // for radius 1 or less the copy is returned unblurred.
            Bitmap bitmap = bmp.copy(bmp.getConfig(), true);
            if (radius <= 1)
                return bitmap;

            RenderScript renderScript = RenderScript.create(context);

            Allocation blurInput = Allocation.createFromBitmap(renderScript, bmp);
            Allocation blurOutput = Allocation.createTyped(renderScript, blurInput.getType());

            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setInput(blurInput);
            // The intrinsic accepts radii in (0, 25]; any other value throws, and the catch
            // returns bmp unblurred.
            blur.setRadius(radius);
            blur.forEach(blurOutput);

            blurOutput.copyTo(bitmap);
            renderScript.destroy();
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
            // This returns the source object itself rather than the copy, so callers may get back
            // what they passed in.
            return bmp;
        }
    }

    @WorkerThread
    public static Bitmap blur(Context context, Bitmap bmp, int radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return blurRenderScript(context, bmp, radius);
        }
        return stackBlur(bmp, radius);
    }

    /**
     * Resizes both sides by factor with rounding and no filtering, e.g. 0.5 turns 101x50 into
     * 51x25 because round(50.5) is 51; a factor of zero or below returns the same object.
     */
    public static Bitmap scale(Bitmap bitmap, float factor) {
        if (factor <= 0.0F) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor),
                Math.round(bitmap.getHeight() * factor), false);
    }

    /**
     * Approximates a Gaussian with a triangular-weighted window of 2*radius+1 pixels, weights
     * rising from 1 to radius+1 and back to 1, run first along rows and then along columns.
     * Running sums make each step constant time instead of re-summing the window. Each pixel's
     * alpha is kept and its RGB replaced.
     */
    public static Bitmap stackBlur(Bitmap bitmap, int radius) {
        Bitmap bmp = bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return bmp;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int wm = width - 1;
        int hm = height - 1;
        int pixelCount = width * height;
        int[] pix = new int[pixelCount];
        bmp.getPixels(pix, 0, width, 0, 0, width, height);
        int div = (radius << 1) + 1;

        int[] r = new int[pixelCount];
        int[] g = new int[pixelCount];
        int[] b = new int[pixelCount];
        int[] vMin = new int[Math.max(width, height)];

        // divSum = (radius+1)^2 is the total of the weights, e.g. radius 2 gives weights 1,2,3,2,1
        // summing to 9.
        int divSum = (div + 1) >> 1;
        divSum *= divSum;
        // Lookup table replacing division by divSum; its 256*divSum entries cover the largest
        // weighted sum, 255*divSum.
        int[] dv = new int[256 * divSum];
        int i;
        int rSum;
        int gSum;
        int bSum;
        int x;
        int y;
        int i1;
        int p1;
        int rOutSum;
        int gOutSum;
        int bOutSum;
        int rInSum;
        int gInSum;
        int bInSum;
        for (i = 0; i < dv.length; i++) {
            dv[i] = (i / divSum);
        }

        // Circular buffer holding the window's RGB triples, indexed modulo div.
        int[][] stack = new int[div][3];
        int r1 = radius + 1;

        // horizontal pass into the r, g and b channel arrays
        int yp = 0;
        int yw = 0;
        for (y = 0; y < height; y++) {
            rSum = gSum = bSum = 0;
            rOutSum = gOutSum = bOutSum = 0;
            rInSum = gInSum = bInSum = 0;
            // Edges are clamped, so positions left of column 0 repeat the first pixel; outSum
            // collects the left half including the centre and inSum the right half.
            for (i1 = -radius; i1 <= radius; i1++) {
                p1 = pix[yp + min(wm, max(i1, 0))];
                int[] rgb = stack[i1 + radius];
                rgb[0] = (p1 & 0xFF0000) >> 16;
                rgb[1] = (p1 & 0xFF00) >> 8;
                rgb[2] = p1 & 0xFF;
                int rbs = r1 - abs(i1);
                rSum += rgb[0] * rbs;
                gSum += rgb[1] * rbs;
                bSum += rgb[2] * rbs;
                if (i1 > 0) {
                    rInSum += rgb[0];
                    gInSum += rgb[1];
                    bInSum += rgb[2];
                } else {
                    rOutSum += rgb[0];
                    gOutSum += rgb[1];
                    bOutSum += rgb[2];
                }
            }
            int stackPointer = radius;
            for (x = 0; x < width; x++) {
                r[yp] = dv[rSum];
                g[yp] = dv[gSum];
                b[yp] = dv[bSum];

                // One slide: every left-half weight drops by one, the leaving pixel is removed
                // from outSum, the entering pixel joins inSum, all right-half weights rise by one,
                // then the new centre moves from inSum to outSum.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                int stackStart = stackPointer - radius + div;
                int[] sir = stack[stackStart % div];

                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];

                // Clamped right-edge column indices are computed on the first row and reused for
                // every later row.
                if (y == 0) {
                    vMin[x] = min(x + radius + 1, wm);
                }
                p1 = pix[yw + vMin[x]];

                sir[0] = (p1 & 0xFF0000) >> 16;
                sir[1] = (p1 & 0xFF00) >> 8;
                sir[2] = (p1 & 0xFF);

                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer % div];

                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];

                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];
                yp++;
            }
            yw += width;
        }

        // vertical pass, writing the result back while keeping the alpha
        for (x = 0; x < width; x++) {
            rSum = gSum = bSum = 0;
            rOutSum = gOutSum = bOutSum = 0;
            rInSum = gInSum = bInSum = 0;
            // Starts radius rows above the top; max(0, yp) maps those rows onto row 0.
            yp = -radius * width;
            for (i1 = -radius; i1 <= radius; i1++) {
                y = max(0, yp) + x;
                int[] sir = stack[i1 + radius];
                sir[0] = r[y];
                sir[1] = g[y];
                sir[2] = b[y];

                int rbs = r1 - abs(i1);
                rSum += r[y] * rbs;
                gSum += g[y] * rbs;
                bSum += b[y] * rbs;

                if (i1 > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }

                if (i1 < hm) {
                    yp += width;
                }
            }
            yp = x;
            int stackPointer = radius;
            for (y = 0; y < height; y++) {
                // Keeps the original alpha byte and writes the averaged channels beneath it.
                pix[yp] = (0xff000000 & pix[yp]) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];

                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                int stackStart = stackPointer - radius + div;
                int[] sir = stack[stackStart % div];

                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];

                // vMin now holds clamped row offsets, filled on the first column; its length
                // max(width, height) fits both passes.
                if (x == 0) {
                    vMin[y] = min(y + r1, hm) * width;
                }
                p1 = x + vMin[y];

                sir[0] = r[p1];
                sir[1] = g[p1];
                sir[2] = b[p1];

                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];

                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];

                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];

                yp += width;
            }
        }
        bmp.setPixels(pix, 0, width, 0, 0, width, height);
        return (bmp);
    }
}
