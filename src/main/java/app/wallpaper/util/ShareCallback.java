package app.wallpaper.util;

import u2c6.u2ca.u2bb.u2c9.callback.Callback;

/**
 * Wallpaper result: onSuccess or onError, and onComplete once the system chooser has been shown.
 */
public interface ShareCallback extends Callback<Boolean> {

    void onComplete();

}
