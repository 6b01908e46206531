/*
 * Binds or unbinds a push alias for this device through the Umeng PushAgent, and logs each request
 * and its outcome under TAG.
 */
package app.base.rocket;

import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;

public class PushAliasHelper {


    /**
     * One log tag is shared by both alias calls, so filtering logcat on it shows the requests and
     * their callbacks together.
     */
    public static final String TAG = "pushtag";

    public static void deleteAlias(Context context, String alias, String aliasType) {
        Log.d(TAG, " delete aliasName: " + alias + " aliasType " + aliasType);
        // Returns as soon as the request is handed to the SDK. Success or failure arrives later in
        // this callback and is only logged, never passed back to the caller.
        PushAgent.getInstance(context).deleteAlias(alias, aliasType, new UPushAliasCallback() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (isSuccess) {
                    Log.d(TAG, "删除别名成功");
                } else {
                    Log.d(TAG, "删除别名失败 " + message);
                }
            }
        });

    }

    /**
     * Asynchronous like deleteAlias; failures are logged with the SDK message and not reported to
     * the caller.
     */
    public static void setAlias(Context context, String alias, String aliasType) {
        Log.d(TAG, "add aliasName: " + alias + " aliasType " + aliasType);
        PushAgent.getInstance(context).setAlias(alias, aliasType, new UPushAliasCallback() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (isSuccess) {
                    Log.d(TAG, "设置别名成功");
                } else {
                    Log.d(TAG, "设置别名失败 " + message);
                }
            }
        });
    }


}
