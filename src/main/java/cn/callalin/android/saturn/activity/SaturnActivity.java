package cn.callalin.android.saturn.activity;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * Base of the community's screens; each names itself for statistics through getStatName.
 */
public abstract class SaturnActivity extends CallalinActivity {
}
