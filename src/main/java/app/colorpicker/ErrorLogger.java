/*
 * Turns any throwable, including null, into its string form and logs it as a warning under the
 * ColorPicker tag.
 */
package app.colorpicker;

import app.util.Logger;

public class ErrorLogger {

    public static void log(Throwable throwable) {
        Logger.warn("ColorPicker", String.valueOf(throwable));
    }
}
