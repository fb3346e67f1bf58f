/*
 * Shows the topics under one tag, taking the title and tag id from the launching intent. It closes
 * with a toast when the title is empty or the id is not positive. The first page and each later
 * page are fetched through TaskExecutor off the UI thread, and results are posted back to fill the
 * TopicListAdapter. PullLoadHelper calls loadMore when more rows are wanted, and the cursor field
 * carries the position between requests, so loadMore relies on the first page having stored it. A
 * local broadcast for a deleted topic removes that topic from the list.
 */
package cn.callalin.android.saturn.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.base.TaskExecutor;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.saturn.activity.SaturnActivity;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.saturn.utils.PullLoadHelper;
import cn.callalin.android.core.ui.ToastUtils;

import java.util.List;

public class TopicFilterListActivity extends SaturnActivity implements PullLoadHelper.LoadCallback {
    /**
     * Read from the intent in loadTopicsByTag and reused by every page request. It is 0 when the
     * extra is absent, which closes the activity.
     */
    private long tagId;

    private TopicApi topicApi = new TopicApi();
    private TopicListAdapter topicAdapter;
    private PullLoadHelper loadMoreHelper;

    /**
     * Cursor for the next page. The first page sets it and each loadMore then updates it.
     */
    private String cursor;

    private LoadingDataTipsView loadingDataTipsView;
    private NavigationBarLayout navigationBar;
    private ListView listView;

    private CommonFetchMoreController.MoreView moreView;

    /**
     * Only the topic-deleted action is handled. A missing id extra reads as 0 and, like any
     * non-positive id, is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接受到广播之后的处理
            if ("cn.callalin.android.saturn_ACTION_TOPIC_DELETED".equals(intent.getAction())) {
                long topicId = intent.getLongExtra("__topic_id__", 0L);
                if (topicId > 0L) {
                    topicAdapter.removeTopicById(topicId);
                    topicAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_topic_list);
        initViews();
        initOther();

        // The receiver is registered even when initOther has already called finish(), and
        // onDestroy unregisters it in either case.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // The adapter is null when the activity closed over an empty title or a bad tag id before
        // building it.
        if (topicAdapter != null) {
            topicAdapter.release();
        }
    }

    private void initViews() {
        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.list_view);

        loadingDataTipsView = (LoadingDataTipsView) findViewById(R.id.loading_tips_view);

        moreView = new CommonFetchMoreController.MoreView(this);
    }

    private void initOther() {
        final Intent intent = getIntent();
        String title = intent.getStringExtra("__title__");
        // The title is checked first, so when it is empty the tag id is never read.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToast("标题不能为空");
            finish();
        } else {
            navigationBar.setTitle(title);
            loadTopicsByTag(intent);
        }
    }

    /**
     * Builds a fresh adapter and PullLoadHelper on every call, retries included, so a retry
     * replaces whatever the list held.
     */
    private void loadTopicsByTag(Intent intent) {
        tagId = intent.getLongExtra("__tag_id__", 0L);
        if (tagId <= 0L) {
            ToastUtils.showToast("非法的标签ID:" + tagId);
            finish();
        } else {
            topicAdapter = new TopicListAdapter(this, false, false, true);
            loadMoreHelper = new PullLoadHelper(listView, topicAdapter, moreView, this);
            listView.setAdapter(topicAdapter);

            // The first request runs off the UI thread, and onDataLoaded posts its result back to
            // the UI thread.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The first page passes a null request; its cursor is stored so the
                        // first loadMore continues from it.
                        FetchMoreResponse<TopicListJsonData> dataModel = topicApi.fetchTopicList(tagId, null);
                        cursor = dataModel.getCursor();
                        onDataLoaded(dataModel.getList(), dataModel.isHasMore());
                    } catch (Exception e) {
                        LogUtils.e(e);
                        // A failed first page shows a retry tip. Tapping it clears the retry
                        // listener and reruns this whole method with the activity's own intent.
                        TaskExecutor.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDataTipsView.showTips("加载失败，点此重试吧", R.drawable.saturn__alert_wifi);
                                loadingDataTipsView.setOnClickRetryListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingDataTipsView.setOnClickRetryListener(null);
                                        loadTopicsByTag(getIntent());
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Serves pages after the first. Rows are added before the load state is updated, while
     * onDataLoaded updates the state first and then swaps the tips view for the list.
     */
    private void appendTopics(final List<TopicListJsonData> list, final boolean hasNext) {
        // An empty page adds nothing but still updates the load state.
        TaskExecutor.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isNotEmpty(list)) {
                    topicAdapter.getDataList().addAll(list);
                    topicAdapter.notifyDataSetChanged();
                }
                DisplayUtils.updateLoadState(loadMoreHelper, list, hasNext);
            }
        });
    }

    /**
     * Handles only the first page. A non-empty page makes the list visible and hides the tips
     * view. An empty one leaves the tips view up with the no-data message.
     */
    private void onDataLoaded(final List<TopicListJsonData> list, final boolean hasNext) {
        TaskExecutor.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                DisplayUtils.updateLoadState(loadMoreHelper, list, hasNext);
                if (CollectionUtils.isNotEmpty(list)) {
                    topicAdapter.getDataList().addAll(list);
                    topicAdapter.notifyDataSetChanged();
                    listView.setVisibility(View.VISIBLE);
                    loadingDataTipsView.hide();
                } else {
                    loadingDataTipsView.showTips("当前无数据兮");
                }
            }
        });
    }

    @Override
    public String getStatName() {
        return "有条件的帖子列表";
    }

    @Override
    public void loadMore() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FetchMoreRequest request = new FetchMoreRequest();
                    request.setCursor(cursor);
                    FetchMoreResponse<TopicListJsonData> dataModel = topicApi.fetchTopicList(tagId, request);
                    cursor = dataModel.getCursor();
                    appendTopics(dataModel.getList(), dataModel.isHasMore());
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

}
