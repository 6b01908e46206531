package app.ui.handler;

import android.os.Message;

/**
 * Implementations receive every message that WeakHandler passes on; msg is never null there.
 */
public interface MessageCallback {

    /**
     * 消息处理返回.
     *
     * @param msg Message
     */
    void onMessage(Message msg);
}
