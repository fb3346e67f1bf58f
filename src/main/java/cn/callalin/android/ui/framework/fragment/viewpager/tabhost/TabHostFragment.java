/*
 * The fragment's layout supplies both widgets. Once it is inflated, the subclass's delegate list
 * is copied, the pager gets an adapter that builds each page's fragment from its delegate's class
 * and args, and the strip is tied to the pager. Every adapter method reads the same delegates list
 * by index, so tab n, title n and page n all come from delegate n. selectTab can merge extra args
 * into a delegate before switching to its page.
 */
package cn.callalin.android.ui.framework.fragment.viewpager.tabhost;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fragment.ViewStubFragment;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs over a pager of fragments, one page per FragmentDelegate. The layout holds the strip
 * (ui_framework__tab_strip) and the pager (ui_framework__view_pager); both are set up when it is
 * inflated; the strip's select changes reach onSelectChange.
 */
public abstract class TabHostFragment extends ViewStubFragment {
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    /**
     * Empty until inflation replaces it with a copy of getFragmentDelegates(), so selectTab called
     * before then finds no tabs and returns.
     */
    public List<FragmentDelegate> delegates = new ArrayList<>();

    protected abstract List<? extends FragmentDelegate> getFragmentDelegates();

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_framework__fragment_tab_host;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.ui_framework__tab_strip);
        viewPager = (ViewPager) contentView.findViewById(R.id.ui_framework__view_pager);
        // A copy, so later changes to the subclass's own list do not reach the tabs.
        delegates = new ArrayList<FragmentDelegate>(getFragmentDelegates());
        viewPager.setAdapter(new TabHostAdapter(getChildFragmentManager()));
        tabStrip.setOnTabSelectChangeListener(new PagerSlidingTabStrip.OnTabSelectChangeListener() {
            @Override
            public void onSelectChange(int position, View view, boolean selected) {
                TabHostFragment.this.onSelectChange(position, view, selected);
            }
        });
        tabStrip.setViewPager(viewPager);
    }

    /**
     * The tab widget at position was selected or left.
     */
    protected void onSelectChange(int position, View tabView, boolean select) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findCastedViewById(int id) {
        // The cast is unchecked: the type comes from the caller's variable, and a wrong one fails
        // with ClassCastException where the result is assigned.
        return (T) contentView.findViewById(id);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Shows the page at position; args, when given, are added to the arguments its fragment is
     * made with.
     */
    public void selectTab(int position, Bundle args) {
        // Out-of-range positions are ignored, and so is any position before inflation, while
        // delegates is still empty.
        if (position < 0 || position >= delegates.size()) {
            return;
        }
        if (args != null) {
            FragmentDelegate delegate = delegates.get(position);
            if (delegate.args == null) {
                delegate.args = new Bundle();
            }
            // putAll keeps the delegate's earlier args and overwrites any key given again. The
            // adapter reads args only when it builds a page's fragment, so a page that is already
            // built keeps the arguments it had.
            delegate.args.putAll(args);
        }
        viewPager.setCurrentItem(position);
    }

    public void changeToTab(int position) {
        selectTab(position, null);
    }

    private class TabHostAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabAdapter {
        TabHostAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FragmentDelegate delegate = delegates.get(position);
            // Fragment.instantiate creates the class by name with args as its arguments.
            // FragmentPagerAdapter calls getItem only for a position whose fragment is not already
            // in the child fragment manager.
            return Fragment.instantiate(getContext(), delegate.fragmentClass.getName(), delegate.args);
        }

        @Override
        public int getCount() {
            return delegates.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return delegates.get(position).tab.getText();
        }

        @Override
        public PagerSlidingTabStrip.Tab getTab(int position) {
            return delegates.get(position).tab;
        }

        @Override
        public PagerSlidingTabStrip.Tab getTab(String id) {
            int index = getTabIndex(id);
            // A -1 from getTabIndex becomes null rather than an index error.
            return index < 0 ? null : delegates.get(index).tab;
        }

        @Override
        public String getTabId(int position) {
            return delegates.get(position).tab.getId();
        }

        @Override
        public int getTabIndex(String id) {
            for (int i = 0; i < delegates.size(); i++) {
                // Linear scan where the first match wins, so with duplicate ids the lower position
                // is returned.
                if (delegates.get(i).tab.getId().equals(id)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
