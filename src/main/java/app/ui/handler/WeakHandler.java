/*
 * Delivers Handler messages to a MessageCallback held only through a weak reference, so the
 * handler does not keep the callback alive. Once the callback has been collected, incoming
 * messages are dropped without notice.
 */
package app.ui.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    public WeakReference<MessageCallback> listenerRef;

    /**
     * WeakHandler.
     *
     * @param callback 消息接收
     */
    public WeakHandler(MessageCallback callback) {
        listenerRef = new WeakReference<>(callback);
    }

    /**
     * 处理message.
     *
     * @param msg Message
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The reference is read once into a local, so the callback cannot be cleared between the
        // null check and the call.
        MessageCallback callback = listenerRef.get();
        if (null != callback && null != msg) {
            callback.onMessage(msg);
        }
    }

    /**
     * WeakHandler.
     *
     * @param callback 消息接收
     * @param looper Looper
     */
    public WeakHandler(MessageCallback callback, Looper looper) {
        super(looper);
        listenerRef = new WeakReference<>(callback);
    }
}
