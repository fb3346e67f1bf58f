package cn.callalin.android.core.base;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * Base of the older screens: a {@link CallalinActivity}.
 */
public abstract class BaseActivity extends CallalinActivity {
}
