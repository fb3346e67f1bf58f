/*
 * Gives the base tab fragment a fixed layout and a TabPagerAdapter built on its child fragment
 * manager; getPagerAdapter makes a new adapter on each call. The loading hooks are empty.
 */
package tab;

import cn.callalin.android.framework.core.R;

import pager.BaseTabFragment;

/**
 * 和TabPagerAdapter配合的Fragment
 */
public abstract class TabFragment extends BaseTabFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.ui_framework__fragment_common_fake_tab;
    }

    @Override
    public void notifyDataSetChange() {
        super.notifyDataSetChange();
        // After the data changes, the pager goes back to the first tab.
        tabPager.setCurrentItem(0);
    }

    @Override
    public TabPagerAdapter getPagerAdapter() {
        return new TabPagerAdapter(getContext(), getChildFragmentManager());
    }

    @Override
    public void onPrepareLoading() {
    }

    @Override
    public void onStartLoading() {
    }

}
