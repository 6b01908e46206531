package app.colorpicker;

/**
 * Told the chosen colour as "#RRGGBB".
 */
public interface OnHexColorListener {
    /**
     * The string keeps the leading "#", unlike ColorHelper.toHexString.
     */
    void onHexColor(String hexColor);
}
