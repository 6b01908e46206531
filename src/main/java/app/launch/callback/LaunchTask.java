/*
 * Tracks one launch through a small state machine: STATE_IDLE moves to STATE_SUCCESS when a result
 * is delivered, or to STATE_DONE when finished. Whichever transition comes first wins until reset.
 * Both transitions run on the main thread, posting through a shared Handler when called from
 * another thread. Result, exception, cancellation and listener all live in the TaskResult holder.
 */
package app.launch.callback;

import android.os.Handler;
import android.os.Looper;

public class LaunchTask {

    public static final int STATE_IDLE = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_DONE = 2;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public int state = STATE_IDLE;
    public LaunchRequest request;
    public TaskResult result;

    public LaunchTask(LaunchRequest request) {
        this.request = request;
        this.result = new TaskResult(this);
    }

    private void notifyFinished() {
        // Only an idle task finishes, so the listener fires at most once, and a task that already
        // delivered a result never reaches STATE_DONE.
        if (state == STATE_IDLE) {
            state = STATE_DONE;
            if (result.listener != null) {
                result.listener.onComplete(this);
                result.listener = null;
            }
        }
    }

    public Exception getException() {
        return result.exception;
    }

    public TaskResult getResultHolder() {
        return result;
    }

    public Object getResultValue() {
        return result.result;
    }

    public String getReason() {
        return result.message;
    }

    public String getTag() {
        return result.tag;
    }

    public void reset() {
        state = STATE_IDLE;
        result.reset();
    }

    public boolean isCancelled() {
        return result.cancelled;
    }

    /**
     * 通知路由和调用方 请求 处理完毕
     */
    private void dispatchResult(Object value) {
        // A second delivery, or one after finish, is ignored; the first moves to STATE_SUCCESS
        // before LaunchRequest.dispatch reports it.
        if (state == STATE_IDLE) {
            state = STATE_SUCCESS;
            request.dispatch(this);
        }
    }

    public void setResultValue(Object resultValue) {
        this.result.storeResult(resultValue);
    }

    public void finish() {
        // Posting keeps notifyFinished off worker threads, so state and listener are only touched
        // from the main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            notifyFinished();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyFinished();
                }
            });
        }
    }

    public void deliverResult(final Object value) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            dispatchResult(value);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchResult(value);
                }
            });
        }
    }

    public void setException(Exception exception) {
        this.result.setException(exception);
    }

    public boolean isFinished() {
        return state == STATE_DONE;
    }

    /**
     * A request without a callback drops every code silently.
     */
    public void sendCallback(int resultCode, Object value) {
        if (request.callback != null) {
            request.callback.onResult(resultCode, value);
        }
    }
}
