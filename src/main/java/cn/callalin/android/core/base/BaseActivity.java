/*
 * Adds fragment swapping to the app's base activity.
 */
package cn.callalin.android.core.base;

import android.support.v4.app.Fragment;

import cn.callalin.android.core.R;
import cn.callalin.android.core.config.CallalinActivity;

/**
 * Base of the older screens: a {@link CallalinActivity} that can show a fragment in its layout's
 * view of id fragment_container.
 */
public abstract class BaseActivity extends CallalinActivity {

    protected void replaceFragment(Fragment fragment) {
        // Commits even after the state was saved, so a call from a late callback does not throw,
        // though the change may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
