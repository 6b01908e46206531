/*
 * Carries a reply: non-null data means success, and code and message describe a failure.
 */
package app.cloud.callback;

public class ResponseResult<T> {
    public int code;
    public String message;
    public T data;
}
