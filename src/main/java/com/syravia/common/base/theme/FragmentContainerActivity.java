/*
 * Everything comes from the launching intent: the title bar text, the fragment's class name and
 * its arguments, under the three EXTRA_ keys. The back button only finishes the activity.
 */
package com.syravia.common.base.theme;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.syravia.common.base.R;

import app.ui.base.BaseThemeViewBindingActivity;
import app.ui.binding2.FragmentContainerBinding;

/**
 * Hosts the fragment RouterHelper.openFragment names under a ThemeTitleBar with its title.
 */
public class FragmentContainerActivity extends BaseThemeViewBindingActivity<FragmentContainerBinding> {
    /**
     * A launcher must use these extra keys. EXTRA_FRAGMENT holds a fully qualified Fragment class
     * name.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    @Override
    public void initData(Bundle bundle) {
        getMViewBinding().themeTitleBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        getMViewBinding().themeTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This runs only on first creation. After recreation, the FragmentManager restores the
        // existing fragment, and adding another would stack a second copy.
        if (bundle == null) {
            // FragmentFactory builds the fragment by class name through the app class loader. An
            // unknown name makes instantiate throw.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            // A missing args extra yields null, which leaves the fragment without arguments.
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, fragment).commit();
        }
    }
}
