/*
 * Builds the home body: a HomeListController list gets four header views (ad, club pager, title,
 * tab row headerNav) and its PingListFragment is placed in this fragment. A second tab row,
 * tabNavBar, from the fragment's own layout stands in for headerNav once it scrolls off; a
 * HomeScrollListener on headerNav's view tree is handed this fragment, and updateTabNavVisibility
 * decides when the bar shows. Both rows are bound from headerList's current tab so their selection
 * matches.
 */
package cn.callalin.android.saturn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.utils.AdViewHelper;
import cn.callalin.android.saturn.ui.ClubPager;
import cn.callalin.android.sdk.advert.ad.AdView;

public class HomeBodyFragment extends BaseFragment {

    int scrollOffset;
    ViewGroup headerNav;

    private AdView adView;
    private ViewGroup tabNavBar;
    HomeListController headerList;
    public static int stickyIndex = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saturn__fragment_home_body, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first: updateTabNavVisibility and the scroll listener below read headerNav and
        // headerList, which are created here.
        initHeaderViews();

        tabNavBar = (ViewGroup) view.findViewById(R.id.tab_nav);
        updateTabNavVisibility();
        headerNav.getViewTreeObserver().addOnScrollChangedListener(new HomeScrollListener(this));

        setupTabs();
    }

    final void updateTabNavVisibility() {
        tabNavBar.setVisibility(isTabNavVisible() ? View.VISIBLE : View.INVISIBLE);
    }

    private boolean isTabNavVisible() {
        // Visible when headerNav's top reaches the top edge or the first visible index passes
        // stickyIndex; e.g. index 4 is past 3, so the bar shows whatever headerNav's top is.
        return headerNav.getTop() <= 0 || headerList.getFirstVisibleIndex() > stickyIndex;
    }

    final void setupTabs() {
        bindTabs(headerNav, false);
        bindTabs(tabNavBar, true);
        updateTabNavVisibility();
    }

    private void bindTabs(ViewGroup viewGroup, boolean isSticky) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) viewGroup.getChildAt(i);

            TextView tab = (TextView) item.findViewById(R.id.tab);
            View slider = item.findViewById(R.id.slider);
            int defaultColor = getContext().getResources().getColor(R.color.saturn__home_hot_tab_normal_color);
            int selectedColor = getContext().getResources().getColor(R.color.saturn__home_hot_tab_selected_color);
            // Both rows use the same index from headerList, so the selected tab and its slider
            // match in each row.
            if (i == headerList.getCurrentTab()) {
                tab.setTextColor(selectedColor);
                slider.setVisibility(View.VISIBLE);
            } else {
                tab.setTextColor(defaultColor);
                slider.setVisibility(View.INVISIBLE);
            }

            // The index is stored as the tag; the listener also gets the item and whether it sits
            // in the sticky row.
            item.setTag(i);
            item.setOnClickListener(new TabClickListener(this, item, isSticky));
        }
    }

    private void initHeaderViews() {
        ViewGroup titleView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_home_title, null);
        headerNav = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_home_title_nav, null);

        headerList = new HomeListController(getActivity());
        headerList.getListView().addHeaderView(createAdHeader());
        headerList.getListView().addHeaderView(createClubPager());
        headerList.getListView().addHeaderView(titleView);
        // Ad, club pager and title come first, so 3 is the zero-based header position of
        // headerNav.
        stickyIndex = 3;
        headerList.getListView().addHeaderView(headerNav);

        PingListFragment pingListFragment = headerList.getPingFragment();
        // The child fragment manager ties the PingListFragment's lifecycle to this fragment; it
        // goes into the container with id root.
        getChildFragmentManager().beginTransaction().replace(R.id.root, pingListFragment).commit();
    }

    private View createClubPager() {
        return new ClubPager(getActivity());
    }

    /**
     * 首页顶部广告
     */
    private View createAdHeader() {
        adView = new AdView(getActivity());
        AdViewHelper.attach(adView);
        return adView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public String getStatName() {
        return "首页body";
    }

}
