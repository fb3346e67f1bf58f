/*
 * Base activity for the search screens: after the parent's onCreate it posts an
 * ActivityRefreshRunnable, and isActivityDestroyed reports whether the activity is finishing or
 * already destroyed.
 */
package cn.callalin.android.qichetoutiao.lib.search;

import android.os.Bundle;

import app.util.ThreadUtils;
import cn.callalin.android.core.config.CallalinActivity;
import search.ActivityRefreshRunnable;

/**
 * Base of the search screens: a translucent status bar, set once the window is up.
 */
public abstract class SearchCustomActivity extends CallalinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted rather than run inline, so it runs after onCreate returns.
        ThreadUtils.post(new ActivityRefreshRunnable(this, true));
    }

    public boolean isActivityDestroyed() {
        return isFinishing() || isDestroyed();
    }
}
