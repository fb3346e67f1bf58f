/*
 * Shows the paged list of cars that match a ConditionSelectCarParam passed in through the fragment
 * arguments. initData asks the presenter for the first page, and the load-more footer asks it for
 * each later page; both requests carry the current sortType. The presenter answers through the
 * IConditionSelectCarResultView callbacks below. First-page results and failures drive the
 * page-level loadView, while later pages and their failures only touch the footer, so rows already
 * shown stay in place. Tapping a row logs an event and opens either the serial detail screen or
 * the car list for the chosen year types.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.presenter.ConditionSelectCarResultPresenter;
import com.solvino.qichebaojia.lib.app.conditionselectcar.view.IConditionSelectCarResultView;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarResultEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.loadview.RefreshableView;

import java.util.List;

public class ConditionSelectCarResultFragment extends BaseFragment implements IConditionSelectCarResultView {

    /**
     * Bundle key shared by newInstance, which writes the param, and initVariables, which casts it
     * back, so both must use this same key.
     */
    public static final String EXTRA_PARAM = "param";

    ListView listView;
    LoadMoreView loadMoreView;
    ConditionSelectCarResultAdapter adapter;

    ConditionSelectCarResultPresenter presenter;
    ConditionSelectCarParam param;
    /**
     * Sort type sent with every first-page and later-page request; it starts at 1 and changes only
     * through changeSortType.
     */
    int sortType = 1;

    public static ConditionSelectCarResultFragment newInstance(ConditionSelectCarParam param) {
        ConditionSelectCarResultFragment fragment = new ConditionSelectCarResultFragment();
        Bundle bundle = new Bundle();
        // The param must be Serializable to be stored here, and initVariables reads it back by
        // casting.
        bundle.putSerializable(EXTRA_PARAM, param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        // A bundle without this key yields null, which is then passed as-is to every presenter
        // request.
        param = (ConditionSelectCarParam) bundle.getSerializable(EXTRA_PARAM);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mcbd__condition_select_car_result_fragment, container, false);
        listView = (ListView) root.findViewById(R.id.list_condition_select_car_result);
        loadMoreView = new LoadMoreView(getContext());
        loadMoreView.setLoadMoreThreshold(10);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // presenter and sortType are read when the footer fires, not when the listener is
                // made, so the presenter assigned further down is the one used, and a later sort
                // change applies to the next page.
                presenter.getMoreSelectCarResult(param, sortType);
            }
        });
        LoadMoreSupport.enableLoadMore(listView, loadMoreView);
        // The adapter starts with no data; onGetResult fills it and onGetMoreResult appends to it.
        adapter = new ConditionSelectCarResultAdapter(getContext(), null);
        adapter.setOnItemClickListener(new ConditionSelectCarResultAdapter.OnItemClickListener() {
            @Override
            public void onClickSerial(final SerialEntity serialEntity) {
                UserBehaviorStatisticsUtils.onEventClickSeries(ConditionSelectCarResultFragment.this, serialEntity.getId());
                SerialDetailActivity.launch(getActivity(), serialEntity, -1);
            }

            @Override
            public void onClickSelectCar(List<Long> yearTypeIds) {
                UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarResultFragment.this, "点击选择车型");
                ConditionSelectCarCarListActivity.launch(getActivity(), yearTypeIds);
            }
        });
        listView.setAdapter(adapter);
        // The presenter is created and bound before initData, which calls it once the view is
        // created (BaseFragment.onViewCreated); calling it here as well would load the first page twice.
        presenter = new ConditionSelectCarResultPresenter();
        presenter.setView(this);
        loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A retry from the load view reruns the whole first-page load, which sets the
                // loading status again.
                initData();
            }
        });
        return root;
    }

    @Override
    protected void initData() {
        loadView.setStatus(LoadView.Status.ON_LOADING);
        //获取数据
        presenter.getSelectCarResult(param, sortType);
    }

    /**
     * The new type is always stored, but a reload happens only once initViews has set listView.
     * Before that, the first initData picks up the stored value. Scrolling to the top first means
     * the re-sorted first page is shown from its start.
     */
    public void changeSortType(int sortType) {
        this.sortType = sortType;
        if (listView != null) {
            listView.setSelectionFromTop(0, 0);
            initData();
        }
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    public String getStatName() {
        return "条件选车结果页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public void onGetResultNetError(String message) {
        loadView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onGetResultError(int code, String message) {
        loadView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onGetResult(List<ConditionSelectCarResultEntity> dataList) {
        // replaceAll drops earlier pages, so a refresh or sort change never mixes old rows with
        // new ones; an empty or all-replaced list ends in NO_DATA.
        adapter.replaceAll(dataList);
        loadView.setStatus(adapter.isEmpty() ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
    }

    @Override
    public void onGetMoreResultNetError(String message) {
        // Failures of later pages only change the footer status and leave the loaded rows and the
        // page status untouched.
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onGetMoreResultError(int code, String message) {
        loadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onGetMoreResult(List<ConditionSelectCarResultEntity> dataList) {
        // Only non-empty pages are appended.
        if (CollectionUtils.isNotEmpty(dataList)) {
            adapter.addAll(dataList);
        }
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        // The presenter's flag decides whether the footer keeps offering to load further pages.
        loadMoreView.setHasMore(hasMore);
    }
}
