/*
 * onInflated finds the pager in the inflated layout, asks the subclass for its adapter and
 * attaches it. notifyDataSetChange must come after that, because both fields are null until then.
 */
package pager;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.framework.core.R;
import ui.pagelist.BaseLoadFragment;

/**
 * Fragment whose layout holds a pager (ui_framework__view_pager) of the tab pages that
 * getPagerAdapter gives; notifyDataSetChange shows the tab entries again after they change.
 */
public abstract class BaseTabFragment extends BaseLoadFragment {
    public ViewPager tabPager;
    public BaseFragmentAdapter pagerAdapter;

    public abstract BaseFragmentAdapter getPagerAdapter();

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        tabPager = (ViewPager) contentView.findViewById(R.id.ui_framework__view_pager);
        // getPagerAdapter runs once per inflation, so each new view gets the adapter the subclass
        // returns at that moment.
        pagerAdapter = getPagerAdapter();
        tabPager.setAdapter(pagerAdapter);
    }

    public void notifyDataSetChange() {
        pagerAdapter.notifyDataSetChanged();
        // Setting the adapter again drops the pages the pager holds and makes them anew.
        tabPager.setAdapter(pagerAdapter);
    }
}
