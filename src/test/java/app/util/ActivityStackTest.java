/*
 * Checks the static activity stack under Robolectric. Three activities are pushed, the topmost one
 * of a given class is finished and taken off the stack, and then the whole stack is cleared.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    public static class Other extends Activity {
    }

    @Test
    public void finishesByNameFromTheTopAndThenEverything() {
        // The stack is static, so it is emptied first to keep activities left over from other
        // tests out of the checks.
        ActivityStack.activityStack.clear();
        Activity first = Robolectric.buildActivity(Other.class).get();
        Activity plain = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Other.class).get();
        ActivityStack.pushActivity(first);
        ActivityStack.pushActivity(plain);
        ActivityStack.pushActivity(second);
        assertEquals(Other.class.getName(), ActivityStack.getTopActivityName());

        // Only the topmost Other is finished; the lower Other stays, so the plain activity becomes
        // the top.
        ActivityStack.finishActivityByName(Other.class.getName());
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        assertEquals(plain, ActivityStack.getTopActivity());

        ActivityStack.finishAllActivities();
        assertTrue(first.isFinishing() && plain.isFinishing());
        assertNull(ActivityStack.getTopActivity());
        // With nothing left, the top name is an empty string, not null.
        assertEquals("", ActivityStack.getTopActivityName());
    }
}
