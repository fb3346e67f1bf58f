/*
 * Shows the full sales ranking for one group, such as a price band or a vehicle class, and opens a
 * series' detail page when a row is tapped. `launch` puts the group name and id into the intent,
 * and `initVariables` reads them back under the same keys. `initViews` must run before `initData`,
 * because it creates the presenter and the adapter that the load and the callbacks use. The
 * presenter reports back through the view interface: `onNetError`, `updateSalesRankingListFailed`
 * or `updateSalesRankingList`. These callbacks switch the load view's status and fill the adapter.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.rank.presenter.SalesRankingByGroupPresenter;
import com.solvino.qichebaojia.lib.app.rank.view.ISalesRankingByGroupView;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;
import java.util.Map;

/**
 * 根据某个级别查看销量排行列表
 */

public class SalesRankingByGroupActivity extends BaseActivity implements ISalesRankingByGroupView {

    /**
     * Extra key for the group name, which becomes the title prefix; its value differs from the
     * constant's name, so callers should use the constant rather than the literal.
     */
    public static final String KEY_GROUP_NAME = "key_level";
    public static final String KEY_GROUP_ID = "key_group_id";

    private String groupName;
    private String groupID;

    private SalesRankingByGroupPresenter presenter;
    private ListView listView;
    private SalesRankingByGroupListAdapter adapter;

    // 排行
    public final static String RANKING = "排行";

    /**
     * A positive requestCode from an Activity starts this screen for a result and returns early.
     * An Activity with requestCode 0 falls through to a plain startActivity. Any other context,
     * such as the application context used by the list adapters, gets FLAG_ACTIVITY_NEW_TASK,
     * which Android requires when starting an activity from outside an activity.
     */
    public static void launch(Context context, String level, String groupId, int requestCode) {
        Intent intent = new Intent(context, SalesRankingByGroupActivity.class);
        intent.putExtra(KEY_GROUP_NAME, level);
        intent.putExtra(KEY_GROUP_ID, groupId);
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
                return;
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__sales_ranking_by_group_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Reads with the same keys that `launch` writes, so renaming a key means changing both
        // places.
        groupName = savedInstanceState.getString(KEY_GROUP_NAME);
        groupID = savedInstanceState.getString(KEY_GROUP_ID);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The group name is joined directly to the suffix, so "SUV" gives the title "SUV排行".
        setTitle(groupName + RANKING);

        listView = (ListView) findViewById(R.id.lv_sales_ranking_by_group_list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到车系详情
                try {
                    SerialEntity entity = adapter.getItem(position);
                    UserBehaviorStatisticsUtils.onEventClickSeries(SalesRankingByGroupActivity.this, entity.getId());
                    SerialDetailActivity.launch(SalesRankingByGroupActivity.this, entity, 0);
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }
            }
        });

        // Created here rather than in `initData`, because `initData` runs again on every refresh
        // and expects the presenter to exist already.
        presenter = new SalesRankingByGroupPresenter(this);

        adapter = new SalesRankingByGroupListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.getSalesRankingByGroupList(groupID);
    }

    @Override
    public String getStatName() {
        return "价格/级别聚合排行页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // `putIfNotEmpty` drops a missing name or id from the statistics map instead of recording
        // an empty value.
        return new PropertiesBuilder()
                .putIfNotEmpty("groupName", groupName)
                .putIfNotEmpty("groupId", groupID)
                .buildProperties();
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        // A retry from the load view shows the spinner and then repeats the same request for the
        // stored groupID.
        showLoading();
        initData();
    }

    @Override
    public void showLoading() {
        showLoadView();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onNetError() {
        LoadView.Status status = LoadView.Status.NO_NETWORK;
        getLoadView().setStatus(status);
    }

    @Override
    public void updateSalesRankingListFailed() {
        LoadView.Status status = LoadView.Status.ERROR;
        getLoadView().setStatus(status);
    }

    @Override
    public void updateSalesRankingList(List<SerialEntity> data) {
        // A null list shows the no-data state. An empty but non-null list still shows HAS_DATA
        // with zero rows.
        if (adapter == null || data == null) {
            LoadView.Status status = LoadView.Status.NO_DATA;
            getLoadView().setStatus(status);
            return;
        }
        LoadView.Status status = LoadView.Status.HAS_DATA;
        getLoadView().setStatus(status);
        // The adapter keeps this list by reference, so later changes to it by the caller appear
        // after the next notify.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }
}
