/*
 * Generic result callback: onSuccess delivers data, and onError delivers a message string.
 */
package u2c6.u2ca.u2bb.u2c9.callback;

public interface Callback<T> {
    void onSuccess(T data);
    void onError(String message);
}
