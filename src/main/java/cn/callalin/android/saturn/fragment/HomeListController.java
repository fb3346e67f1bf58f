/*
 * Owns a ListView built in code, its TopicListAdapter and a LoadMoreHelper with a MoreView footer,
 * and starts the first load in the constructor. load(true) starts anew: it takes a new loadId and
 * resets the helper, and the list is cleared when the answer comes. load(false) continues from the
 * saved cursor. Every callback compares its captured id with loadId, so answers from an earlier
 * start are dropped.
 */
package cn.callalin.android.saturn.fragment;

import android.app.Activity;
import android.widget.ListView;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;

import helper.LoadMoreHelper;

/**
 * The home's topic list, made before its page so that headers can be added to it: the hot topics
 * (tab 0) or the newest (tab 1), page by page; the page shows it through its list fragment.
 */
public class HomeListController implements LoadMoreHelper.LoadMoreListener {

    private final TopicApi topicApi = new TopicApi();
    private final ListView listView;
    private final TopicListAdapter adapter;
    private final CommonFetchMoreController.MoreView moreView;
    private final LoadMoreHelper loadMoreHelper;
    private final PingListFragment pingFragment = new PingListFragment();
    private int currentTab;
    private String cursor;
    /** Counts the loads started anew, so that a page of an older tab is dropped. */
    private int loadId;
    /**
     * True from a request's start until its finish for the current loadId; loadMore does nothing
     * while it is set.
     */
    private boolean loading;

    public HomeListController(Activity activity) {
        listView = new ListView(activity);
        listView.setDivider(null);
        adapter = new TopicListAdapter(activity);
        moreView = new CommonFetchMoreController.MoreView(activity);
        loadMoreHelper = new LoadMoreHelper(listView, adapter, moreView, this);
        listView.setAdapter(adapter);
        pingFragment.setListView(listView);
        load(true);
    }

    public ListView getListView() {
        return listView;
    }

    public PingListFragment getPingFragment() {
        return pingFragment;
    }

    public int getFirstVisibleIndex() {
        return listView.getFirstVisiblePosition();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Another tab shows its topics from the first page. */
    public void setCurrentTab(int currentTab) {
        // Choosing the tab already shown does nothing; a different tab restarts from the first
        // page.
        if (this.currentTab != currentTab) {
            this.currentTab = currentTab;
            load(true);
        }
    }

    @Override
    public void loadMore() {
        if (!loading) {
            load(false);
        }
    }

    private void load(final boolean first) {
        // A new start takes a fresh id, while a page load shares the current one, so a tab switch
        // makes the page's answer stale. Example: with loadId 3, loadMore keeps 3; setCurrentTab
        // then makes 4, and the answer tagged 3 is ignored.
        final int id = first ? ++loadId : loadId;
        // Captured now, since currentTab may change before the background request runs.
        final int tab = currentTab;
        final FetchMoreRequest request = new FetchMoreRequest();
        request.setCursor(first ? null : cursor);
        if (first) {
            loadMoreHelper.reset();
        }
        loading = true;
        moreView.showLoading();
        ApiExecutor.execute(new ApiCallback<FetchMoreResponse<TopicListJsonData>>() {
            @Override
            public FetchMoreResponse<TopicListJsonData> request() throws Exception {
                // Tab 0 asks for the hot list; any other tab number asks for the new channel's
                // list.
                return tab == 0 ? topicApi.getHomeHotTopicList(request)
                        : topicApi.fetchTopicList(ChannelData.CHANNEL_ID_NEW, 0, true, request);
            }

            @Override
            public void onApiSuccess(FetchMoreResponse<TopicListJsonData> response) {
                if (id != loadId) {
                    return;
                }
                if (first) {
                    // The list is cleared only when the answer arrives, so the old topics stay
                    // visible while the first page loads.
                    adapter.getDataList().clear();
                }
                if (response.getList() != null) {
                    adapter.getDataList().addAll(response.getList());
                }
                adapter.notifyDataSetChanged();
                // This page's cursor is kept for the next loadMore, and hasMore tells the helper
                // whether to ask again.
                cursor = response.getCursor();
                loadMoreHelper.setHasMore(response.isHasMore());
            }

            @Override
            public void onApiFailure(Exception exception) {
                if (id == loadId) {
                    moreView.showMessage("加载失败");
                    moreView.setVisibility(android.view.View.VISIBLE);
                }
            }

            @Override
            public void onApiFinished() {
                if (id == loadId) {
                    // A stale request leaves loading alone, because the newer request is still
                    // running and clears the flag when it finishes.
                    loading = false;
                }
            }
        });
    }
}
