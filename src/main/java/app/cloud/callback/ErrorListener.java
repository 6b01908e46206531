/*
 * Receives an error code and message, posted by NetRequestUtil on the main looper.
 */
package app.cloud.callback;

public interface ErrorListener {
    void onError(int errorCode, String message);
}
