/*
 * Drives the search screen's result pager. The first search builds a single "all" tab, links page
 * changes to the tab indicator and selects tab 0; later searches rerun the query in the existing
 * fragments. A local broadcast receiver for ACTION_SELECT_TAB is registered at construction and
 * must be balanced by destroy. Static accessors return the pager and the current SearchModel.
 */
package search;

import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.async.Destroyable;
import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

/**
 * The result tabs of the search screen: a pager of result fragments with their titles; a
 * "select_tab" broadcast for the current search switches the tab.
 */
public class ImagePresenter implements Destroyable {

    public static final String ACTION_SELECT_TAB = "cn.callalin.android.qichetoutiao.search.select_tab";

    /**
     * The search the tabs show.
     */
    public static class SearchModel {
        public String searchText;
        public long wordId = -1;
        public boolean isHighlight;
    }

    private final SearchActivity activity;
    private final ViewPager viewPager;
    private final TabIndicatorAdapter tabAdapter;
    /**
     * Parallel to titles: the page at index i has the title at index i, and both lists only grow.
     */
    private final List<SearchResultTabAllFragment> tabs = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final TabSelectReceiver tabSelectReceiver;
    /**
     * Replaced on every search, so getSearchModel returns the latest query; it is null before the
     * first search.
     */
    private SearchModel searchModel;
    private boolean destroyed;

    public ImagePresenter(SearchActivity activity, ViewPager viewPager, ViewGroup tabContainer) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.tabAdapter = new TabIndicatorAdapter(this, tabContainer);
        this.tabSelectReceiver = new TabSelectReceiver(this);
        // Unregistered only in destroy, so destroy must be called for the receiver to stop holding
        // this presenter.
        LocalBroadcastManager.getInstance(activity).registerReceiver(tabSelectReceiver,
                new IntentFilter(ACTION_SELECT_TAB));
    }

    /**
     * Shows the results of a search: the tabs are made by the first search, later ones search in
     * every tab made so far.
     */
    public void search(String searchText, long wordId, boolean isHighlight) {
        searchModel = new SearchModel();
        searchModel.searchText = searchText;
        searchModel.wordId = wordId;
        searchModel.isHighlight = isHighlight;
        // An empty list marks the first search. The adapter and page listener are set only here,
        // so repeated searches never stack listeners on the pager.
        if (tabs.isEmpty()) {
            SearchResultTabAllFragment.Config config = new SearchResultTabAllFragment.Config();
            config.searchText = searchText;
            config.wordId = wordId;
            config.isHighlight = isHighlight;
            tabs.add(SearchResultTabAllFragment.newInstance(config));
            titles.add(activity.getString(cn.callalin.android.qichetoutiao.lib.R.string.toutiao__search_tab_all));
            viewPager.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager()));
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabAdapter.select(position);
                }
            });
            // The titles reach the indicator after the adapter is set, and tab 0 is then selected
            // to match the pager's first page.
            tabAdapter.setTitles(titles);
            tabAdapter.select(0);
        } else {
            // Each existing fragment reruns the query with the new text; no fragments are added
            // after the first search.
            for (SearchResultTabAllFragment tab : tabs) {
                tab.search(searchText, isHighlight, wordId, false);
            }
        }
    }

    public void destroy() {
        destroyed = true;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(tabSelectReceiver);
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    public static ViewPager getViewPager(ImagePresenter presenter) {
        return presenter.viewPager;
    }

    public static SearchModel getSearchModel(ImagePresenter presenter) {
        return presenter.searchModel;
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Serves fragments straight from tabs, so the pager's count and pages follow that
            // list.
            return tabs.get(position);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }
}
