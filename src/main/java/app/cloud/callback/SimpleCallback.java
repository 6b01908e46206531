package app.cloud.callback;

/**
 * Receives either a result value or an error code and message.
 */
public interface SimpleCallback<T> {
    void onSuccess(T t);
    void onFailure(int code, String errorMsg);
}
