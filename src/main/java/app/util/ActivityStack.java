/*
 * Keeps one process-wide stack of activities so code can find the topmost one or finish one, all,
 * or a named one. Callers push and remove activities as they come and go. Every method works on
 * the single static stack. Finishing goes through finishActivity, which removes the entry before
 * calling finish.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import java.util.Stack;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityStack {

    /**
     * Shared by all callers; the top of the stack is the most recently pushed activity.
     */
    public static Stack<Activity> activityStack = new Stack<>();

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public static void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static String getTopActivityName() {
        String name = "";

        Activity tmp = getTopActivity();
        if (tmp != null) {
            name = tmp.getComponentName().getClassName();
        }

        return name;
    }

    /**
     * Returns null when the stack is empty instead of letting peek throw EmptyStackException.
     */
    public static Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    /**
     * Snapshot for iteration; later pushes or removals on the shared stack do not change the
     * returned stack.
     */
    public static Stack<Activity> copyStack() {
        Stack<Activity> copy = new Stack<>();
        copy.addAll(activityStack);
        return copy;
    }


    public static void finishAllActivities() {
        // The loop ends because finishActivity removes the top entry on each pass, until
        // getTopActivity reports an empty stack.
        while (true) {
            Activity activity = getTopActivity();
            if (activity == null) {
                break;
            }

            finishActivity(activity);
        }
    }

    public static void finishActivityByName(String name) {
        int last = activityStack.size() - 1;

        // Scans from the top down, so with duplicates only the most recently pushed match is
        // finished.
        for (int i = last; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            // A null entry stops the search without finishing anything below it.
            if (activity == null) {
                return;
            }

            if (TextUtils.equals(name, activity.getComponentName().getClassName())) {
                finishActivity(activity);
                return;
            }
        }
    }

}
