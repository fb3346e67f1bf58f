/*
 * Shows a paged car-series list, fetched through getHotCarList, with an advert header, inside a
 * view-pager tab. onCreateView finds the views, then onViewCreated sets up the advert and starts
 * the first search through ApiExecutor. SearchCarContext and LoadMoreCarContext call back into
 * searchCarUi, searchCarMoreUi or the error methods. The helper listener and context classes read
 * and write package-private fields such as lvResult, ll, urlParamMap and the visibility flags, so
 * those fields are state shared across the classes. Visibility changes send statistics events,
 * including a delayed check for stays of more than three seconds.
 */
package cn.callalin.bitauto;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.wuhan.widget.viewpagerindicator.ViewPagerFragment;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.adapter.SearchDataResultAdapter;
import com.solvino.qichebaojia.lib.api.base.Paging;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.controller.AdvertController;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.AutoLoadMoreListView;

import java.util.List;

public class HotCarFragment extends ViewPagerFragment {
    UserInfoPrefs userInfoPrefs;
    /**
     * Passed unchanged by both request contexts into every list request.
     */
    UrlParamMap urlParamMap = new UrlParamMap();
    LinearLayout llMsgNoData;
    LinearLayout llMsgNetError;
    AutoLoadMoreListView lvResult;
    LinearLayout llMsgLoading;

    /**
     * Null until the first search succeeds.
     */
    private SearchDataResultAdapter adapter;

    private View contentView;
    private AdvertController advertController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may already supply a view; the layout is inflated only when it returns
        // null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView == null){
            contentView = inflater.inflate(R.layout.bitauto__fragment_hot_car, container, false);
        }
        // Must run before afterViews, which uses lvResult and the message layouts found here.
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initViews, so lvResult is already set when loading, the advert header and the
        // first request are wired up.
        afterViews();
    }

    void initViews() {
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        lvResult = (AutoLoadMoreListView) contentView.findViewById(R.id.lvResult);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
    }

    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(getActivity());
        lvResult.setOnLoadMoreListener(new LoadMoreListener(this));
        // Shows the loading message until the first search answers.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        initAdvert();
        searchCar();
    }

    final void jumpToCarSerial(int pos) {
        // pos is an adapter index; ItemClickListener has already taken one off for the header.
        SerialEntity serialEntity = adapter.getItem(pos);
        startActivity(SerialActivity.newIntent(getActivity(), serialEntity.getCsID(), false));
    }

    LinearLayout ll;

    private void initAdvert() {
        // AdvertListener shows or hides ll, the header view assigned from init below.
        advertController = new AdvertController(92, new AdvertListener(this));
        ll = (LinearLayout) advertController.init();
        if (ll != null) {
            // The header is added only when the list has none, so this call never adds a second
            // one.
            if (lvResult.getHeaderViewsCount() == 0) {
                lvResult.addHeaderView(ll);
            }
            // The click listener is installed only together with the header, because it treats
            // list position 0 as the header and subtracts one.
            lvResult.setOnItemClickListener(new ItemClickListener(this));
        }
    }

    private void onAdLoad() {}

    private void onAdLoadFail() {}

    void searchCar() {
        ApiExecutor.execute(new SearchCarContext(this, this));
    }

    void searchCarUi(Paging paging, List<SerialEntity> data) {
        // Results arrive asynchronously; if the activity is gone or finishing, the UI is left
        // untouched.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        // A non-empty list with paging fills the list and sets its page counter to 1; a null or
        // empty list, or missing paging, hides the list and shows the no-data message instead.
        if (data != null && data.size() > 0 && paging != null) {
            lvResult.setVisibility(View.VISIBLE);
            lvResult.setTotal(paging.getTotal());
            // Each first-page result builds a new adapter, replacing any rows loaded before, for
            // example before a retry.
            adapter = new SearchDataResultAdapter(getActivity(), true, OrderEntrance.HotCarList);
            adapter.setData(data);
            lvResult.setAdapter(adapter);
            lvResult.setCurrPage(1);
        } else {
            lvResult.setVisibility(View.GONE);
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
        }
    }

    void searchCarMore() {
        ApiExecutor.execute(new LoadMoreCarContext(this, this));
    }

    void netErrorUi() {
        lvResult.setVisibility(View.GONE);
        // The retry listener shows loading again and restarts from the first page.
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new RetryClickListener(this));
    }

    void searchCarMoreUi(Paging paging, List<SerialEntity> data) {
        // More rows are appended only once a first search has created the adapter.
        if (data != null && data.size() > 0 && adapter != null) {
            adapter.appendData(data);
            adapter.notifyDataSetChanged();
        }
        // Called even when nothing was appended, so the list leaves its loading-more state.
        lvResult.onLoadMoreComplete();
    }

    void moreNetErrorUi() {
        // Only the load-more footer changes; rows already shown stay.
        lvResult.onLoadMoreCompleteForNetError();
    }

    /**
     * oldIsVisibleToUser marks a pending three-second check: it is set when the tab is shown and
     * cleared by StayVisibleRunnable. clearIsVisibleToUser is set when the tab is hidden, which
     * tells that runnable not to count the stay.
     */
    boolean oldIsVisibleToUser = false;
    boolean clearIsVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatisticsUtil.onEvent(getActivity(), "易车首页-热销");
            // One check is posted per visible period. If the tab is hidden and shown again within
            // 3001 ms, no new check is posted, and the pending one still counts the stay because
            // clearIsVisibleToUser is reset below.
            if(!oldIsVisibleToUser){
                Runnable runnable = new StayVisibleRunnable(this);
                AppConfig.postDelayed(runnable, 3001L);
            }
            clearIsVisibleToUser = false;
            oldIsVisibleToUser = true;
        } else {
            clearIsVisibleToUser = true;
            // The page event is skipped when the list or its adapter is missing or has no rows.
            if (lvResult != null && lvResult.getAdapter() != null && lvResult.getAdapter().getCount() > 0) {
                // Pages 1 to 5 are reported by number; page 6 or higher, e.g. 7, is reported as
                // >5.
                int currPage = lvResult.getCurrPage();
                StatisticsUtil.onEvent(getActivity(), "热销列表-加载" + (currPage < 6 ? currPage : ">5") + "页");
            }
        }
    }

    @Override
    public String getStatName() {
        return "热销";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the advert controller created in initAdvert, if one was made.
        if (advertController != null) {
            advertController.destroy();
        }
    }
}
