package cn.callalin.android.wuhan.widget.viewpagerindicator;

import cn.callalin.android.core.config.CallalinFragment;

/**
 * A page shown under a page indicator or a tab row.
 */
public abstract class IndicatorFragment extends CallalinFragment {
}
