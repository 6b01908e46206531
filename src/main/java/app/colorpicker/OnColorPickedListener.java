/*
 * Receives the colour a picker finally settles on, as an int colour.
 */
package app.colorpicker;

public interface OnColorPickedListener {
    void onColorPicked(int pickedColor);
}
