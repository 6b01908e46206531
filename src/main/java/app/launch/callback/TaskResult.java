/*
 * Holds the outcome a target method reports for one LaunchTask: result value, exception,
 * cancellation flag, message, tag and completion listener. complete stores a value and delivers it
 * through the task. cancelWithReason and abort mark cancellation and call the empty onCompleted
 * hook with false and true respectively.
 */
package app.launch.callback;

/**
 * 返回给回调方的路由结果和参数
 */

public class TaskResult {
    public LaunchTask task;
    public String tag;
    public String message;

    /**
     * 任务是否被驳回
     */
    public boolean cancelled;
    public Object result;
    public Exception exception;
    public CompletionListener listener;


    public TaskResult(LaunchTask task) {
        this.task = task;
    }

    /**
     * 设置跳转任务完成时的监听器
     */
    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    /**
     * Because the listener is cleared here, a reused task needs its listener set again.
     */
    public void reset() {
        this.listener = null;
        this.cancelled = false;
        this.exception = null;
        this.message = null;
        this.result = null;
        this.tag = null;
    }


    /**
     * 保存结果，并通过handler回调到主线程
     */
    public void complete(Object result) {
        storeResult(result);
        // Without a task the value is only stored, and nobody is notified.
        if (task != null) {
            task.deliverResult(result);
        }
    }


    /**
     * 驳回跳转的处理方法
     */
    public void cancelWithReason(String reason) {
        cancelled = true;
        message = reason;
        onCompleted(false);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * 停止路由任务
     */
    public void abort(String reason) {
        cancelled = true;
        message = reason;
        onCompleted(true);
    }

    public void storeResult(Object result) {
        // Storing a value clears an earlier cancellation, so cancel followed by storeResult leaves
        // the task not cancelled.
        cancelled = false;
        this.result = result;
    }

    /**
     * 回调钩子，默认空实现
     */
    public void onStart() {

    }
    public void cancel() {
        cancelled = true;
    }
    /**
     * 驳回或停止后的回调，默认空实现
     */
    public void onCompleted(boolean success) {

    }
    public interface CompletionListener {
        void onComplete(LaunchTask task);
    }
}
