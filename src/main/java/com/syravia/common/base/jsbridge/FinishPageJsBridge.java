/*
 * Lets web pages close a screen: a named activity if activityName is passed, otherwise the top
 * one. It then reports success or failure through the callback.
 */
package com.syravia.common.base.jsbridge;

import android.content.Context;

import androidx.annotation.Keep;

import com.syravia.common.web.api.bridge.AbstractJsBridge;
import com.syravia.common.web.api.bridge.Callback;

import java.util.AbstractMap;

import app.util.ActivityStack;

@Keep
public class FinishPageJsBridge extends AbstractJsBridge {

    @Override
    public void doAction(Context context, AbstractMap<String, Object> args, Callback callBack) {
        try {

            // The presence of the key, not its content, picks the branch; a non-String value
            // throws ClassCastException, which is reported as a failure with its message.
            if (args.containsKey("activityName")) {
                String activityName = (String) args.get("activityName");
                ActivityStack.finishActivityByName(activityName);
                callbackSuccess(callBack);
            } else {
                ActivityStack.finishActivity(ActivityStack.getTopActivity());
                callbackSuccess(callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackFailure(callBack, e.getMessage());
        }

    }


}
