package app.cloud.callback;

/**
 * Gives the whole outcome in one call; t is meaningful only when success is true.
 */
public interface StatusCallback<T> {

    /**
     * 求值结束
     * 可根据 success 来判断 t | errorMsg 的值
     * @param success 表示是否成功请求到T对象
     * @param t 成功时的实例
     * @param code 错误码
     * @param errorMsg 错误信息
     */
    void onResult(boolean success, T t, int code, String errorMsg);
}
