package app.wallpaper.util;

import u2c6.u2ca.u2bb.u2c9.callback.Callback;

/**
 * Adds a no-argument execute() to Callback with Boolean as its type argument.
 */
public interface BlurCallback extends Callback<Boolean> {

    void execute();

}
