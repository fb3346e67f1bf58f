package cn.callalin.android.wuhan.widget.viewpagerindicator;

/**
 * A page shown under a tab row.
 */
public abstract class TabFragment extends IndicatorFragment {
}
