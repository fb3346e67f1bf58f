/*
 * Base screen that saves nothing when the system asks: onSaveInstanceState skips super, so not
 * even view state survives recreation.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * A screen that keeps no state across being recreated: it is built again from its intent.
 */
public abstract class NoSaveStateBaseActivity extends CallalinActivity {

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is kept: the screen reloads from its intent.
    }
}
