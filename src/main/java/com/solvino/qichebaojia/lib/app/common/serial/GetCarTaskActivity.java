/*
 * Shows a paged list of topics for one car series, loaded through GetCarTaskPresenter, with the
 * series name in the title. initData requests the first page; onGetCarTask replaces the adapter
 * content and sets the LoadView status. The load-more footer asks for later pages;
 * onGetMoreCarTask appends them, and hasMorePage decides whether the footer keeps loading.
 * Pull-to-refresh and the LoadView retry both rerun initData, and each first-page callback ends
 * the pull-to-refresh. Tapping a row navigates to that topic's detail page.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.serial.presenter.GetCarTaskPresenter;
import com.solvino.qichebaojia.lib.app.common.serial.view.IGetCarTaskView;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.loadview.NoDataView;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;

import java.util.List;

public class GetCarTaskActivity extends BaseActivity implements IGetCarTaskView {
    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_SERIAL_NAME = "serial_name";

    GetCarTaskPresenter getCarTaskPresenter;
    GetCarTaskAdapter adapter;
    LoadMoreView loadMoreView;
    PtrFrameLayout refreshView;
    ListView listView;
    long serialId;
    String serialName;

    public static void launch(Context context,  long serialId,String serialName) {
        Intent intent = new Intent(context, GetCarTaskActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_SERIAL_NAME, serialName);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__get_car_task_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // A missing id reads as 0, so the <= 0 check catches an absent extra as well as a negative
        // id.
        serialId = bundle.getLong(EXTRA_SERIAL_ID);
        serialName = bundle.getString(EXTRA_SERIAL_NAME);
        if (serialId <= 0) {
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle(serialName+"提车作业");
        getCarTaskPresenter = new GetCarTaskPresenter();
        // The view is attached to the presenter here, before initData sends any request, so the
        // callbacks have somewhere to go.
        getCarTaskPresenter.setView(this);
        refreshView = (PtrFrameLayout) findViewById(R.id.layotu_get_car_task_refresh__view);
        listView = (ListView) findViewById(R.id.list_get_car_task);
        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(10);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer shows loading before the next-page request; its later status comes
                // from the load-more error callbacks or from hasMorePage.
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                getCarTaskPresenter.getMoreCarTask(serialId);
            }
        });
        LoadMoreSupport.enableLoadMore(listView, loadMoreView);
        refreshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Pull-to-refresh reloads from the first page, so a successful answer replaces the
                // list rather than appending to it.
                initData();
            }
        });
        // The custom empty message is set only when the load view's no-data view is a NoDataView;
        // any other kind keeps its default.
        if(loadView.getNoDataView() instanceof  NoDataView){
            ((NoDataView)loadView.getNoDataView()).setMessage("暂无车系提车作业");
        }
        adapter = new GetCarTaskAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list itself rather than the adapter, so the list
                // maps the position; a null item does nothing.
                TopicListJsonData topicListJsonData = (TopicListJsonData) parent.getItemAtPosition(position);
                if(topicListJsonData !=null) {
                    // The topic id is appended as the topicId query value of the detail address
                    // handed to RedirectUtils.
                    RedirectUtils.navigate("http://saturn.nav.callalin.cn/topic/detail?topicId=" + topicListJsonData.getTopicId());
                }
            }
        });
    }

    @Override
    protected void onLoadViewRefresh() {
        initData();
    }

    @Override
    protected void initData() {
        getCarTaskPresenter.getCarTask(serialId);
    }

    @Override
    public String getStatName() {
        return "提车作业";
    }

    @Override
    public void onGetCarTaskNetError(String message) {
        loadView.setStatus(LoadView.Status.NO_NETWORK);
        // refreshComplete also runs on errors, so the pull indicator stops whatever the outcome.
        refreshView.refreshComplete();
    }

    @Override
    public void onGetCarTaskError(int errorCode, String message) {
        loadView.setStatus(LoadView.Status.ERROR);
        refreshView.refreshComplete();
    }

    @Override
    public void onGetCarTask(List<TopicListJsonData> list) {
        // The whole list is replaced, and the status is then taken from the adapter, so an empty
        // first page shows the custom no-data message.
        adapter.replaceAll(list);
        loadView.setStatus(adapter.isEmpty() ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
        refreshView.refreshComplete();
    }

    @Override
    public void onGetMoreCarTaskNetError(String message) {
        // Load-more errors only change the footer status and leave the rows already shown in
        // place.
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onGetMoreCarTaskError(int errorCode, String message) {
        loadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onGetMoreCarTask(List<TopicListJsonData> topicListJsonDatas) {
        // A later page is added after the existing rows; whether more pages follow is set
        // separately through hasMorePage.
        adapter.addAll(topicListJsonDatas);
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);
    }
}
