/*
 * Sends analytics events through MobclickAgent, adding logPrefix to every event name. init must
 * run first, because both event methods read the lateinit appContext and logPrefix and throw if
 * these are unset. onEventWithParams turns its strings into a map and passes it on to
 * onEventWithMap.
 */
package app.base.rocket

import android.content.Context
import com.umeng.analytics.MobclickAgent

class UmengLogUtilsKt {

    companion object {
        lateinit var appContext: Context
        lateinit var logPrefix: String
        fun init(appContext: Context, logPrefix: String) {
            this.appContext = appContext;
            this.logPrefix = logPrefix
        }

        fun onEventWithParams(eventName: String, vararg params: String) {
            val paramMap = mutableMapOf<String, Any>()
            var index = 0;
            while (index < params.size) {
                // Strings are read as key/value pairs, and a trailing key with no value is
                // dropped: ("a","1","b") gives {a=1}.
                if (index + 1 < params.size)
                    paramMap[params[index]] = params[index + 1]
                index += 2
            }
            onEventWithMap(eventName, paramMap)
        }

        fun onEventWithMap(eventName: String, paramMap: Map<String, Any>?) {
            MobclickAgent.onEventObject(appContext, logPrefix + eventName, paramMap)
        }
    }
}
