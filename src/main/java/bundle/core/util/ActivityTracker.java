/*
 * Lifecycle callback that holds the most recently resumed activity through a soft reference and
 * forgets it when that same activity pauses, so getCurrentActivity gives the foreground activity
 * or null. It is a single shared instance, and it sees events only once registered as lifecycle
 * callbacks.
 */
package bundle.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.SoftReference;

/**
 * @hide
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    public SoftReference<Activity> currentActivity = null;

    /**
     * The holder class delays creating INSTANCE until getInstance first touches it, and JVM class
     * initialization makes that creation happen once.
     */
    public static class InstanceHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 在某个activity页面不可见时，移除相关的引用
     * @param activity
     */
    private void clearIfCurrent(Activity activity) {
        // The check compares by identity, so a pause reported for another activity leaves the
        // stored one in place.
        Activity current = currentActivity == null ? null : currentActivity.get();
        if (current != null && current == activity) {
            // 清除软引用
            currentActivity.clear();
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The garbage collector may reclaim a softly held activity, so getCurrentActivity can
        // return null even without a pause.
        currentActivity = new SoftReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        clearIfCurrent(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * 根据回调获得当前可操作的activity
     *
     * @return Activity
     */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
