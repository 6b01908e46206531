/*
 * Feeds the shared ActivityTracker real lifecycle callbacks from Robolectric activities and checks
 * that it follows the most recently resumed activity, ignores a pause from one that is no longer
 * current, and clears on the current one's pause.
 */
package bundle.core.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void tracksTheResumedActivityAndIgnoresALatePause() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker tracker = ActivityTracker.getInstance();
        app.registerActivityLifecycleCallbacks(tracker);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), tracker.getCurrentActivity());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // first is paused only after second has resumed, so this pause comes from an activity that
        // is no longer current and must not clear the tracker.
        first.pause();
        assertSame(second.get(), tracker.getCurrentActivity());
        second.pause();
        assertNull(tracker.getCurrentActivity());
        // The tracker instance is shared, so it is detached to stop it receiving this
        // application's callbacks after the test.
        app.unregisterActivityLifecycleCallbacks(tracker);
    }
}
