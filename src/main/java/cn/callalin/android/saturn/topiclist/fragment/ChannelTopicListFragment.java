/*
 * Shows a channel's topic list, page by page, inside a pull-to-refresh list with a "more" footer.
 * onCreate reads the channel, school, order and standalone flags from arguments made by
 * createArguments, and onCreateView builds the list and loads the first page. load(reload) fetches
 * on CallalinConfig's background executor and hands the outcome back on the UI thread to
 * onPageLoaded or onPageFailed. Those either replace or append the rows and store the cursor for
 * the next page. PullLoadHelper asks for further pages through loadMore, while pull-down, the
 * retry tip and refresh() start over. Subclasses can change fetchPage, retry and namesHost.
 */
package cn.callalin.android.saturn.topiclist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import app.topic.publish.TopicPublisher;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.channel.tabs.ListScrollListener;
import cn.callalin.android.saturn.sdk.model.ClubJsonData;
import cn.callalin.android.saturn.topiclist.contract.PublishableFragment;
import cn.callalin.android.saturn.topiclist.contract.TitleHost;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.SaturnPullToRefreshListView;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.saturn.utils.PullLoadHelper;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * The topics of a channel (the ask channel, with the school to ask in), newest or hottest first,
 * page by page; pulled down it loads again. Shown on its own page it names the page after the
 * channel.
 */
public class ChannelTopicListFragment extends Fragment implements PublishableFragment, PullLoadHelper.LoadCallback {
    /**
     * Argument keys, package-visible so other classes in the package can build or read them.
     */
    static final String ARG_CHANNEL_ID = "__channel_id__";
    static final String ARG_SCHOOL_CODE = "__school_code__";
    static final String ARG_SCHOOL_NAME = "__school_name__";
    static final String ARG_NEWEST = "__newest__";
    static final String ARG_STANDALONE = "__standalone__";

    /**
     * Read from the arguments in onCreate; missing numbers read as 0.
     */
    private long channelId;
    private long schoolCode;
    private boolean newest;
    private boolean standalone;

    private SaturnPullToRefreshListView listView;
    private LoadingDataTipsView tipsView;
    private TopicListAdapter adapter;
    private PullLoadHelper loadHelper;
    /**
     * Cursor of the last loaded page; null asks for the first page.
     */
    private String cursor;
    /**
     * Stays empty until loadTitle succeeds; the publish button passes it on.
     */
    private String channelName = "";

    /** The ask channel's list, asked in the school (code and name; 0 and null for none). */
    public static Bundle createArguments(long schoolCode, String schoolName, boolean standalone) {
        // The ask variant: ask club id and newest order, plus the school code and name.
        Bundle args = createArguments(ChannelData.getAskClubId(), true, standalone);
        args.putLong(ARG_SCHOOL_CODE, schoolCode);
        args.putString(ARG_SCHOOL_NAME, schoolName);
        return args;
    }

    /** A channel's list; newest first or hottest first. */
    public static Bundle createArguments(long channelId, boolean newest, boolean standalone) {
        Bundle args = new Bundle();
        args.putLong(ARG_CHANNEL_ID, channelId);
        args.putBoolean(ARG_NEWEST, newest);
        args.putBoolean(ARG_STANDALONE, standalone);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments are tolerated: the empty bundle gives channel 0, school 0, newest true
        // and standalone false.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        channelId = args.getLong(ARG_CHANNEL_ID);
        schoolCode = args.getLong(ARG_SCHOOL_CODE);
        newest = args.getBoolean(ARG_NEWEST, true);
        standalone = args.getBoolean(ARG_STANDALONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.saturn__fragment_channel_topic_list, container, false);
        listView = (SaturnPullToRefreshListView) root.findViewById(R.id.topic_list);
        tipsView = (LoadingDataTipsView) root.findViewById(R.id.no_data_tip);
        adapter = new TopicListAdapter(getActivity(), false, false, true);
        CommonFetchMoreController.MoreView moreView = new CommonFetchMoreController.MoreView(getActivity());
        ListView list = listView.getRefreshableView();
        // The footer is added before setAdapter, which older Android versions require for list
        // footers.
        list.addFooterView(moreView);
        list.setAdapter(adapter);
        // The helper is given the list, adapter and footer, with this fragment as its callback, so
        // it calls loadMore for the next page.
        loadHelper = new PullLoadHelper(list, adapter, moreView, this);
        // The page learns how far the list scrolled (its first row and that row's position).
        final ListScrollListener scrollHost = getActivity() instanceof ListScrollListener
                ? (ListScrollListener) getActivity() : null;
        // Scroll events go to the load helper first; the hosting activity hears of them only if it
        // implements ListScrollListener and a row is on screen.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                loadHelper.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                loadHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (scrollHost != null && view.getChildCount() > 0) {
                    scrollHost.onListScroll(view.getChildAt(0), firstVisibleItem);
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                load(true);
            }
        });
        tipsView.setOnClickRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows loading before retry(), since subclasses may change what retry does.
                tipsView.showLoading();
                retry();
            }
        });
        // A fresh view always starts from the first page.
        tipsView.showLoading();
        load(true);
        // The title is fetched only when the page is standalone, namesHost() agrees and the
        // activity implements TitleHost.
        if (standalone && namesHost() && getActivity() instanceof TitleHost) {
            loadTitle((TitleHost) getActivity());
        }
        return root;
    }

    /**
     * Fetches the club in the background and applies its name on the UI thread only while
     * attached; a failure is just logged and the title stays unchanged.
     */
    private void loadTitle(final TitleHost host) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ClubJsonData club = new ClubApi().getClub(channelId);
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (club != null && isAdded()) {
                                channelName = club.getName();
                                host.setChannelTitle(club.getName());
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /** Whether the list names its (TitleHost) page after the channel. */
    protected boolean namesHost() {
        // Subclasses return false to leave the page's own title alone.
        return true;
    }

    protected boolean isNewest() {
        return newest;
    }

    /** One page of the list, after the request's cursor. */
    protected FetchMoreResponse<TopicListJsonData> fetchPage(FetchMoreRequest request) throws Exception {
        // Requests the page for the channel, school code (0 for none) and order, starting after
        // the request's cursor.
        return new TopicApi().fetchTopicList(channelId, schoolCode, newest, request);
    }

    /** The failure tip was tapped: the first page again. */
    protected void retry() {
        load(true);
    }

    /** The first page again (reload), or the page after the last one shown. */
    void load(final boolean reload) {
        // The cursor is captured on the UI thread before the task runs; a reload ignores it and
        // starts from the first page.
        final String pageCursor = reload ? null : cursor;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FetchMoreRequest request = new FetchMoreRequest();
                    request.setCursor(pageCursor);
                    final FetchMoreResponse<TopicListJsonData> page = fetchPage(request);
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onPageLoaded(page, reload);
                        }
                    });
                } catch (final Exception e) {
                    LogUtils.e(e);
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onPageFailed(reload);
                        }
                    });
                }
            }
        });
    }

    private void onPageLoaded(FetchMoreResponse<TopicListJsonData> page, boolean reload) {
        // The reply may arrive after the fragment left its activity; its views are then left
        // alone.
        if (!isAdded()) {
            return;
        }
        listView.onRefreshComplete();
        // The stored cursor is replaced by the one from the loaded page.
        cursor = page.getCursor();
        List<TopicListJsonData> list = page.getList();
        // A reload clears the rows before adding, so the first page replaces everything; other
        // pages are appended. A null list adds nothing, but the has-more flag is still passed on.
        if (reload) {
            adapter.getDataList().clear();
        }
        if (list != null) {
            adapter.getDataList().addAll(list);
        }
        adapter.notifyDataSetChanged();
        loadHelper.onLoaded(page.isHasMore());
        if (adapter.getCount() == 0) {
            tipsView.showTips("还没有话题，快来发一个吧");
        } else {
            tipsView.hide();
        }
    }

    private void onPageFailed(boolean reload) {
        if (!isAdded()) {
            return;
        }
        listView.onRefreshComplete();
        // Reports has-more as false after a failed reload and as true after a failed next page.
        loadHelper.onLoaded(!reload);
        // Existing rows stay after a failure; the failure tip shows only when nothing is listed.
        if (adapter.getCount() == 0) {
            tipsView.showTips("加载失败，点此重试吧", R.drawable.saturn__alert_wifi);
        }
    }

    @Override
    public void loadMore() {
        // Called by PullLoadHelper; continues from the stored cursor.
        load(false);
    }

    @Override
    public void bindPublishButton(ImageView publishButton) {
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel id is cast to int, and the name is empty until the title has loaded.
                new TopicPublisher.TopicPublishBuilder().setClubId((int) channelId).setClubName(channelName).isValid();
            }
        });
    }

    @Override
    public void refresh(boolean scrollToTop) {
        // Optionally jumps to the top, then reloads from the first page.
        if (scrollToTop) {
            scrollToTop();
        }
        load(true);
    }

    @Override
    public void scrollToTop() {
        // May be called before the view exists, hence the null check.
        if (listView != null) {
            listView.getRefreshableView().setSelection(0);
        }
    }
}
