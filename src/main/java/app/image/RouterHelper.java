/*
 * Starts FragmentContainerActivity with the title, fragment class name and arguments as extras.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syravia.common.base.theme.FragmentContainerActivity;

/**
 * Opens a fragment, by class name, in FragmentContainerActivity under the given title.
 */
public class RouterHelper {

    public static void openFragment(Context context, String title, String fragmentClass, Bundle args) {
        Intent intent = new Intent(context, FragmentContainerActivity.class)
                .putExtra(FragmentContainerActivity.EXTRA_TITLE, title)
                .putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, fragmentClass)
                .putExtra(FragmentContainerActivity.EXTRA_ARGS, args);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
