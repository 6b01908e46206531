package app.colorpicker;

import android.graphics.Color;

public class ColorHelper {

    /** "RRGGBB", or "AARRGGBB" with the alpha, in upper case without "#". */
    public static String toHexString(int color, boolean includeAlpha) {
        // Masking drops the alpha first: 0x80FF0000 gives "FF0000" without alpha and "80FF0000"
        // with it.
        return includeAlpha ? String.format("%08X", color) : String.format("%06X", color & 0xFFFFFF);
    }

    /** The inverse colour, with the same alpha, so a shadow stands out against the colour. */
    public static int shadowColor(int color) {
        // Example: 0xFF102030 gives 0xFFEFDFCF.
        return Color.argb(Color.alpha(color), 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }
}
