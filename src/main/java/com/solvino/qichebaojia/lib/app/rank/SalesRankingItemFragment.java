/*
 * Shows one tab of the sales ranking as a pinned-header list of groups, each holding its own
 * series. A factory gives the fragment its title and, optionally, its group list. The list is kept
 * in `data` until `initData` runs after the views exist, and then `updateData` hands it to the
 * adapter. Tapping a series records a statistics event and opens the series' detail page.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SalesRankingListEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView;

import java.util.List;

/**
 * 销量排行Fragment
 */

public class SalesRankingItemFragment extends BaseFragment {
    private SalesRankingListAdapter adapter;
    private PinnedHeaderListView pinnedHeaderListView;

    private List<SerialGroupEntity> data;

    /**
     * Sets only the title, so `data` stays null and `updateData` later shows the no-data state.
     */
    public static SalesRankingItemFragment newInstance(String tabText) {
        SalesRankingItemFragment fragment = new SalesRankingItemFragment();
        fragment.setTitle(tabText);

        return fragment;
    }

    public static SalesRankingItemFragment newInstance(SalesRankingListEntity entity) {
        SalesRankingItemFragment fragment = new SalesRankingItemFragment();
        // Tab title and groups both come from the same ranking entity.
        fragment.setTitle(entity.getTypeName());
        fragment.setData(entity.getTypeSerialGroupList());

        return fragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__sales_ranking_item_fragment, container, false);

        pinnedHeaderListView = (PinnedHeaderListView) view.findViewById(R.id.lv_sales_ranking_list);
        // Only item taps are handled; section and header or footer taps do nothing.
        pinnedHeaderListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, int position, long id) {
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, int flatPosition, long id) {
                // 跳转到车系详情
                try {
                    // Section and position index the groups, and then the series within that
                    // group.
                    SerialEntity entity = adapter.getItem(section, position);
                    // The host activity must implement UserBehaviorStatProviderA. Here a failed
                    // cast is caught and logged, along with any other failure.
                    UserBehaviorStatisticsUtils.onEventClickSeries((UserBehaviorStatProviderA) getActivity(), entity.getId());
                    SerialDetailActivity.launch(getActivity(), entity, 0);
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }
            }

            @Override
            public void onHeaderFooterClick(AdapterView<?> parent, View view, int section, long id) {
            }
        });

        // The same cast is not guarded here, so hosting this fragment in any other activity throws
        // while the views are built.
        adapter = new SalesRankingListAdapter((UserBehaviorStatProviderA) getActivity(), getContext());
        pinnedHeaderListView.setAdapter(adapter);

        return view;
    }

    @Override
    protected void initData() {
        updateData();
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    /**
     * An empty or null list keeps whatever `data` held before and only marks the load view as
     * having no data.
     */
    public void setData(List<SerialGroupEntity> data) {
        if (CollectionUtils.isEmpty(data)) {
            loadView.setStatus(LoadView.Status.NO_DATA);
            return;
        }
        this.data = data;
    }

    public void updateData() {
        // The adapter only exists after `initViews`, so calling this earlier shows no data instead
        // of failing.
        if (CollectionUtils.isEmpty(data) || adapter == null) {
            loadView.setStatus(LoadView.Status.NO_DATA);
            return;
        }
        loadView.setStatus(LoadView.Status.HAS_DATA);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }
}
