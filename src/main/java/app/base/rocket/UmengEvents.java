/*
 * Sends custom analytics events through Umeng MobclickAgent. Overloads turn one bean or a list of
 * beans into the key-value map that the last overload passes on.
 */
package app.base.rocket;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.syravia.base.rocket.bean.UmengEventBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UmengEvents {

    public static void onEvent(Context context, String eventId) {
        // Sends the event with a null map, whereas an empty list sends an empty map.
        MobclickAgent.onEventObject(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, UmengEventBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put(bean.key, bean.value);
        onEvent(context, eventId, params);
    }

    public static void onEvent(Context context, String eventId, List<UmengEventBean> eventBean) {
        Map<String, Object> params = new HashMap<>();
        for (UmengEventBean bean : eventBean) {
            // A repeated key keeps the value of the last bean with that key in the list.
            params.put(bean.key, bean.value);
        }
        onEvent(context, eventId, params);
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
        MobclickAgent.onEventObject(context, eventId, params);
    }
}
