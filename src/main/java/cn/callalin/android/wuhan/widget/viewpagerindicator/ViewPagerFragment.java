package cn.callalin.android.wuhan.widget.viewpagerindicator;

/**
 * A page of a view pager.
 */
public abstract class ViewPagerFragment extends IndicatorFragment {
}
