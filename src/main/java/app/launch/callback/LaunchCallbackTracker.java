/*
 * Tracks route callbacks whose result depends on a launched activity, using the application's
 * activity lifecycle events. register queues a key and callback. The next created activity claims
 * each queued entry whose key appears among its intent extras, and every other queued entry is
 * reported as a fallback. A claimed entry reports CODE_OK with the activity's intent when that
 * activity is destroyed. init must run before getInstance returns a tracker.
 */
package app.launch.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.route.RouteCallback;

/**
 * 用于跟踪异步回调的路由任务
 * 当一个异步任务需要通过发起Activity的方式实现时，就需要注册回调目标Activity的返回时机
 * 用于确定何时该通知路由回调
 */

public class LaunchCallbackTracker implements Application.ActivityLifecycleCallbacks{

    public static LaunchCallbackTracker instance;

    /**
     * Entries wait here only until the next onActivityCreated, which empties the list.
     */
    public List<PendingCallback> pendingCallbacks = new ArrayList<>();
    public HashMap<Activity, PendingCallback> activityCallbacks = new HashMap<>();
    /**
     * This is false when no Application was given, and register then drops every callback
     * silently.
     */
    public boolean registered;

    public static class PendingCallback {
        public String key;
        public RouteCallback callback;
        public PendingCallback(String key, RouteCallback callback) {
            this.key = key;
            this.callback = callback;
        }

        public void notifyFailed() {
            callback.onResult(RouteCallback.CODE_FALLBACK, null);
        }

        public void notifySucceeded(Intent intent) {
            callback.onResult(RouteCallback.CODE_OK, intent);
        }
    }
    public LaunchCallbackTracker(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }


    public static void init(Application application) {
        instance = new LaunchCallbackTracker(application);
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            for (PendingCallback pending : pendingCallbacks) {
                if (intent.getStringExtra(pending.key) != null) {
                    // containsValue compares entries by identity, so an entry already claimed by
                    // another activity is not claimed twice.
                    if (!activityCallbacks.containsValue(pending)) {
                        activityCallbacks.put(activity, pending);
                    }
                } else {
                    pending.notifyFailed();
                }
            }
        } else {
            // With no intent no key can match, so every queued entry falls back.
            for (PendingCallback pending : pendingCallbacks) {
                pending.notifyFailed();
            }
        }
        // The list is cleared after the first created activity, so a registered callback is
        // matched only against the very next activity.
        pendingCallbacks.clear();
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PendingCallback pending = activityCallbacks.remove(activity);
        if (pending != null) {
            // Success is reported on destruction regardless of how the activity finished.
            pending.notifySucceeded(activity.getIntent());
        }
    }

    /**
     * 单例处理
     */
    public static LaunchCallbackTracker getInstance() {
        return instance;
    }

    /**
     * 注册回调接口
     */

    public void register(String key, RouteCallback callback) {
        if (!registered) {
            return;
        }

        if (key == null || key.isEmpty() || callback == null) {
            return;
        }
        this.pendingCallbacks.add(new PendingCallback(key, callback));
    }
}
