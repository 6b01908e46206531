/*
 * Cuts a bitmap to a rounded rectangle whose corners are chosen one by one with the bit flags
 * below. Both public methods build a mask on a new ARGB_8888 canvas: an antialiased rounded
 * rectangle plus a radius-sized square over each unflagged corner, which restores that corner to a
 * right angle. The bitmap is then drawn with SRC_IN, so it shows only where the mask is opaque and
 * stays transparent elsewhere. roundCorners stretches the source into a given size, while
 * roundCornersOfBitmap keeps the source size.
 */
package app.wallpaper.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundCorners {

    /**
     * Flags combine with OR, e.g. TOP | BOTTOM_RIGHT rounds three corners and leaves bottom-left
     * square.
     */
    public static final int NONE = 0b0000;
    public static final int TOP_LEFT = 0b0001;
    public static final int TOP_RIGHT = 0b0010;
    public static final int BOTTOM_LEFT = 0b0100;
    public static final int BOTTOM_RIGHT = 0b1000;
    public static final int ALL = TOP_LEFT | TOP_RIGHT | BOTTOM_LEFT | BOTTOM_RIGHT;

    public static final int TOP = TOP_LEFT | TOP_RIGHT;
    public static final int BOTTOM = BOTTOM_LEFT | BOTTOM_RIGHT;
    public static final int LEFT = TOP_LEFT | BOTTOM_LEFT;
    public static final int RIGHT = TOP_RIGHT | BOTTOM_RIGHT;

    /**
     * Scales the whole source into width by height, so the result has those sizes, not the
     * source's. Corners flagged in roundedCorners stay rounded. Any exception returns the input
     * bitmap unchanged.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int radius, int roundedCorners,int width,int height) {
        try {
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(output);

            Rect rect = new Rect(0, 0, width, height);

            canvas.drawARGB(0, 0, 0, 0);
            final Paint paint = new Paint();

            paint.setAntiAlias(true);
            // Only the mask's alpha matters to SRC_IN, so any opaque colour works here.
            paint.setColor(Color.BLACK);

            RectF rectF = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rectF, radius, radius, paint);

            // corners whose flag is not set are filled square again
            int corners = roundedCorners ^ ALL;

            // Bits of roundedCorners outside ALL survive the XOR, but no check reads them.
            if ((corners & TOP_LEFT) != 0) {
                // E.g. roundedCorners TOP is 0b0011; XOR with ALL gives 0b1100, so only the two
                // bottom corners are squared off, and NONE squares all four into a plain
                // rectangle.
                drawTopLeft(canvas, paint, radius, width, height);
            }
            if ((corners & TOP_RIGHT) != 0) {
                drawTopRight(canvas, paint, radius, width, height);
            }
            if ((corners & BOTTOM_LEFT) != 0) {
                drawBottomLeft(canvas, paint, radius, width, height);
            }
            if ((corners & BOTTOM_RIGHT) != 0) {
                drawBottomRight(canvas, paint, radius, width, height);
            }

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // A null source rect draws the whole bitmap scaled into rect, and SRC_IN keeps each
            // source pixel only as far as the mask covers that point.
            canvas.drawBitmap(bitmap, null, rect, paint);

            return output;
        } catch (Exception e) {
            // E.g. a width or height of 0 makes createBitmap throw, and the input comes back
            // untouched.
            return bitmap;
        }
    }

    public static Bitmap roundCornersOfBitmap(Bitmap bitmap, int radius, int roundedCorners) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(output);

            canvas.drawARGB(0, 0, 0, 0);
            final Paint paint = new Paint();

            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);

            RectF rectF = new RectF(0, 0, width, height);
            // The antialiased edge of the rounded rectangle gives partial alpha along the arcs,
            // which softens the cut edge after SRC_IN.
            canvas.drawRoundRect(rectF, radius, radius, paint);

            // corners whose flag is not set are filled square again
            int corners = roundedCorners ^ ALL;

            if ((corners & TOP_LEFT) != 0) {
                drawTopLeft(canvas, paint, radius, width, height);
            }
            if ((corners & TOP_RIGHT) != 0) {
                drawTopRight(canvas, paint, radius, width, height);
            }
            if ((corners & BOTTOM_LEFT) != 0) {
                drawBottomLeft(canvas, paint, radius, width, height);
            }
            if ((corners & BOTTOM_RIGHT) != 0) {
                drawBottomRight(canvas, paint, radius, width, height);
            }

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            Rect rect = new Rect(0, 0, width, height);
            // The same rect serves as source and destination, so pixels map one to one without
            // scaling.
            canvas.drawBitmap(bitmap,rect,rect, paint);

            return output;
        } catch (Exception e) {
            // Returns the input itself, so callers cannot tell failure from success by the
            // object's identity alone.
            return bitmap;
        }
    }

    /**
     * Fills the radius-by-radius square at the origin, covering the arc that drawRoundRect cut
     * away.
     */
    public static void drawTopLeft(Canvas canvas, Paint paint, int radius, int width, int height) {
        Rect rect = new Rect(0, 0, radius, radius);
        canvas.drawRect(rect, paint);
    }

    public static void drawTopRight(Canvas canvas, Paint paint, int radius, int width, int height) {
        // E.g. width 200 and radius 20 puts this square at x 180 to 200, y 0 to 20.
        Rect rect = new Rect(width - radius, 0, width, radius);
        canvas.drawRect(rect, paint);
    }

    public static void drawBottomLeft(Canvas canvas, Paint paint, int radius, int width, int height) {
        // The square spans the last radius rows of the left edge.
        Rect rect = new Rect(0, height - radius, radius, height);
        canvas.drawRect(rect, paint);
    }

    public static void drawBottomRight(Canvas canvas, Paint paint, int radius, int width, int height) {
        // The square spans the last radius columns and rows, meeting the bottom-right corner.
        Rect rect = new Rect(width - radius, height - radius, width, height);
        canvas.drawRect(rect, paint);
    }
}
