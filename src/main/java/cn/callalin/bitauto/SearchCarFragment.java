/*
 * Shows a paged list of car series filtered by price, body type and country, and reloads it when a
 * filter changes or a user-info broadcast arrives. The filters live in urlParamMap, which every
 * search request reads. searchCar fetches page 0 and rebuilds the adapter, while searchCarMore
 * asks for the list's current page plus one and appends to that adapter. Setup waits for the view
 * stub: initViews binds views, then afterViews builds the condition lists, applies the saved price
 * range, registers the receiver, attaches the advert header and starts the first search.
 * onDestroyView releases the advert and the receiver, and setUserVisibleHint records how long and
 * how deep the user browsed.
 */
package cn.callalin.bitauto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.ui.framework.fragment.ViewStubFragment;
import cn.callalin.android.wuhan.widget.LoadMoreListView;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.adapter.SearchDataResultAdapter;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.controller.AdvertController;
import cn.callalin.bitauto.data.CarSearchResultParser;
import cn.callalin.bitauto.data.SerialEntity;
import com.solvino.qichebaojia.lib.app.bitautobase.model.SelectItem;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.AutoLoadMoreListView;
import cn.callalin.bitauto.view.RightSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Click handling for the three filter rows is routed through the single onClick below, which tells
 * them apart by view id.
 */
public class SearchCarFragment extends ViewStubFragment implements View.OnClickListener{

    TextView tvConCountry;
    LinearLayout llMsgNoData;
    TextView tvConLevel;
    LinearLayout llMsgNetError;
    TextView tvConPrice;
    LinearLayout llMsgLoading;
    AutoLoadMoreListView lvResult;
    /**
     * Advert container returned by AdvertController.init. It may be null, and then no header and
     * no item click listener are installed. The ad listener only toggles its visibility.
     */
    LinearLayout ll;
    //consts
    private List<SelectItem> priceConditions;
    private List<SelectItem> levelConditions;
    private List<SelectItem> countryConditions;
    /**
     * Maps a stored price-range string to a "min-max" key matching a priceConditions entry.
     * Several stored ranges fold onto one bucket.
     */
    private HashMap<String, String> priceConditionSet;
    //vars
    UrlParamMap urlParamMap = new UrlParamMap();
    UserInfoPrefs userInfoPrefs;
    private SearchDataResultAdapter adapter;
    private BroadcastReceiver receiver = null;

    /**
     * Starts at creation time and is handed to Utils.checkClickDuration before being reset on each
     * filter click.
     */
    private long lastClickTime = System.currentTimeMillis();
    private AdvertController advertController;


    @Override
    protected int getLayoutResId() {
        return R.layout.bitauto__fragment_search_car_list;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
    }

    /**
     * The views exist only after the stub inflates, so initViews must run before afterViews, which
     * uses lvResult, tvConPrice and the status layouts.
     */
    protected void onViewStubInflate(Bundle savedInstanceState) {
        super.onViewStubInflate(savedInstanceState);
        initViews();
        afterViews();
    }

    void initViews() {
        tvConCountry = (TextView) contentView.findViewById(R.id.tvConCountry);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        tvConLevel = (TextView) contentView.findViewById(R.id.tvConLevel);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        tvConPrice = (TextView) contentView.findViewById(R.id.tvConPrice);
        lvResult = (AutoLoadMoreListView) contentView.findViewById(R.id.lvResult);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        contentView.findViewById(R.id.llConPrice).setOnClickListener(this);
        contentView.findViewById(R.id.llConLevel).setOnClickListener(this);
        contentView.findViewById(R.id.llConCountry).setOnClickListener(this);
    }

    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(getActivity());
        // The price set and price list must be built before loadMyPriceRange, which looks values
        // up in both.
        priceConditionSet = initPriceConditionsSet();
        priceConditions = initPriceConditions();
        levelConditions = initLevelConditions();
        countryConditions = initCountryConditions();
        // Runs before the first searchCar so the initial request already carries the saved min and
        // max.
        loadMyPriceRange();
        lvResult.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                searchCarMore();
            }
        });
        // Shows the loading state so the user sees progress until searchCarUi or netErrorUi
        // replaces it.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both actions are registered, but only the user-info action triggers a reload. A
                // location broadcast reaches this receiver and does nothing.
                if (Constant.instance().ACTION_USER_INFO_CHANGED.equals(intent.getAction())) {//用户信息发生变更，重新加载车辆
                    loadMyPriceRange();
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    searchCar();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.instance().ACTION_LOCATION_CHANGED);
        intentFilter.addAction(Constant.instance().ACTION_USER_INFO_CHANGED);
        // Registered on the activity rather than the fragment, so it must be unregistered in
        // onDestroyView, or it would outlive this view.
        getActivity().registerReceiver(receiver, intentFilter);
        // Runs before searchCar, so the advert header is attached before searchCarUi sets an
        // adapter on the list.
        initAdvert();
        searchCar();
    }
    @Override
    protected void onStartLoading() {
    }
    /**
     * Takes an adapter index, not a list position. The item click listener subtracts one for the
     * header before calling it.
     */
    final void jumpToCarSerial(int position) {
        SerialEntity serialEntity = adapter.getItem(position);
        startActivity(SerialActivity.newIntent(getActivity(), serialEntity.getCsID(), false));
    }


    private void onAdLoad() {

    }

    private void onAdLoadFail() {

    }

    /**
     * True from the moment the page becomes visible until the delayed 3-second check runs.
     */
    boolean oldIsVisibleToUser = false;
    /**
     * Set when the page is hidden, so a pending 3-second check knows the visit was cut short.
     */
    boolean clearIsVisibleToUser = false;

    private void initAdvert() {
        AdListener adListener = new AdListener() {
            @Override
            public void onAdDismiss() {
                ll.setVisibility(View.GONE);
                LogUtils.e("XPF", "onAdDismiss");
            }

            @Override
            public void onLeaveApp() {
                LogUtils.e("XPF", "onLeaveApp");
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                LogUtils.e("XPF", "addHeaderView");
                ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable t) {
                LogUtils.e("XPF", "onReceiveError t = " + t.getMessage());
                ll.setVisibility(View.GONE);
            }
        };
        // init returns the advert view, or null when there is nothing to show.
        advertController = new AdvertController(93, adListener);
        ll = (LinearLayout) advertController.init();
        if (ll != null) {
            // Adds the header only if the list has none, keeping at most one header.
            if (lvResult.getHeaderViewsCount() == 0) {
                lvResult.addHeaderView(ll);
            }
            // Installed only when an advert view exists, because the position arithmetic below
            // assumes a header at position 0.
            lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Taps on the header itself are ignored.
                    if (position < 1) {
                        return;
                    }
                    StatisticsUtil.onEvent(getActivity(), "选车列表-点击车系");
                    // position 0 is the advert header
                    jumpToCarSerial(position - 1);
                }
            });
        }
    }

    /**
     * Fresh search with the current filters. On success it replaces the whole list. On failure it
     * hides the list and offers a retry.
     */
    void searchCar() {
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<SearchCarFragment, PageModel<SerialEntity>>(this) {

            @Override
            public PageModel<SerialEntity> request() throws Exception {
                BitautoHttpGetApi bitautoHttpGetApi = new BitautoHttpGetApi();
                // Always asks for page 0. searchCarUi then sets the page counter to 1, so the
                // first load-more request asks for page 2.
                return bitautoHttpGetApi.getSearchCarList(0, urlParamMap, new CarSearchResultParser());
            }

            @Override
            public void onApiSuccess(PageModel<SerialEntity> carSearchPageModelResult) {
                searchCarUi(carSearchPageModelResult.getPaging(), carSearchPageModelResult.getData());
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                netErrorUi();
            }
        });
    }

    void searchCarUi(Paging paging, List<SerialEntity> serialEntities) {
        // The request completes asynchronously, so the activity may already be gone or finishing.
        // In that case the result is dropped.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            // A null or empty result hides the list and shows the no-data layout instead of an
            // empty list.
            if (serialEntities != null && serialEntities.size() > 0) {
                lvResult.setVisibility(View.VISIBLE);
                // Hands the server total to the list, together with the page counter set below,
                // for its load-more paging.
                lvResult.setTotal(paging.getTotal());
                // A new adapter for each fresh search drops earlier pages. searchCarMoreUi appends
                // to whichever adapter this leaves in the field.
                adapter = new SearchDataResultAdapter(getActivity(), OrderEntrance.SearchCarList);
                adapter.setData(serialEntities);
                lvResult.setAdapter(adapter);
                lvResult.setCurrPage(1);
            } else {
                lvResult.setVisibility(View.GONE);
                Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            }
        }
    }

    void searchCarMore() {
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<SearchCarFragment, PageModel<SerialEntity>>(this) {

            @Override
            public PageModel<SerialEntity> request() throws Exception {
                // Reads the page counter when the request runs. For example, a current page of 1
                // requests page 2.
                int currentPage = lvResult.getCurrPage();
                currentPage++;
                BitautoHttpGetApi bitautoHttpGetApi = new BitautoHttpGetApi();
                return bitautoHttpGetApi.getSearchCarList(currentPage, urlParamMap, new CarSearchResultParser());
            }

            @Override
            public void onApiSuccess(PageModel<SerialEntity> carSearchPageModelResult) {
                searchCarMoreUi(carSearchPageModelResult.getPaging(), carSearchPageModelResult.getData());
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                moreNetErrorUi();
            }
        });
    }

    /**
     * Hides the list and shows the error layout. Its retry shows loading again and restarts from
     * page 0 with the same filters.
     */
    void netErrorUi() {
        lvResult.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                searchCar();
            }
        });
    }

    /**
     * Appends only a non-empty result and only when a first page has created the adapter.
     * onLoadMoreComplete is called even when nothing was appended.
     */
    void searchCarMoreUi(Paging paging, List<SerialEntity> carSearchPageModelResult) {
        if (carSearchPageModelResult != null && carSearchPageModelResult.size() > 0 && adapter != null) {
            adapter.appendData(carSearchPageModelResult);
            adapter.notifyDataSetChanged();
        }
        lvResult.onLoadMoreComplete();
    }

    /**
     * A failed page leaves the loaded data in place and only tells the list that loading ended
     * with a network error.
     */
    void moreNetErrorUi() {
        lvResult.onLoadMoreCompleteForNetError();
    }


    /**
     * Applies the price range saved in userInfoPrefs. For example, a stored "12-18" maps through
     * priceConditionSet to "10-15" and matches "10-15万", so min=10 and max=15 are set. A "0" bound
     * removes its key, and 0-0 resets the label to "价格". An empty stored value leaves the params
     * and label untouched.
     */
    final void loadMyPriceRange() {
        if (!TextUtils.isEmpty(userInfoPrefs.bitAutoPriceRange().get())) {
            SelectItem currentPriceRange = getSelectItemByValueRange(userInfoPrefs.bitAutoPriceRange().get(), priceConditions, priceConditionSet);
            if (!"0".equals(currentPriceRange.getMinValue())) {
                urlParamMap.put("min", currentPriceRange.getMinValue());
            } else {
                urlParamMap.remove("min");
            }
            if (!"0".equals(currentPriceRange.getMaxValue())) {
                urlParamMap.put("max", currentPriceRange.getMaxValue());
            } else {
                urlParamMap.remove("max");
            }
            if ("0".equals(currentPriceRange.getMinValue()) && "0".equals(currentPriceRange.getMaxValue())) {
                tvConPrice.setText("价格");
            } else {
                tvConPrice.setText(currentPriceRange.getName());
            }
        }
    }

    /**
     * Normalises stored ranges onto the dialog's buckets. For example, "25-40" becomes "25-35" and
     * "80-0" becomes "70-100". Keys matching a bucket map to themselves. A key absent here yields
     * null, which the lookup below turns into the unrestricted item.
     */
    public static HashMap<String, String> initPriceConditionsSet() {
        HashMap<String, String> hashMap = new HashMap<String, String>(32);
        hashMap.put("0-0", "0-0");

        hashMap.put("0-5", "0-5");
        hashMap.put("5-8", "5-8");

        hashMap.put("8-12", "8-10");
        hashMap.put("8-10", "8-10");

        hashMap.put("12-18", "10-15");
        hashMap.put("10-15", "10-15");

        hashMap.put("15-20", "15-20");

        hashMap.put("18-25", "20-25");
        hashMap.put("20-25", "20-25");

        hashMap.put("25-40", "25-35");
        hashMap.put("25-35", "25-35");

        hashMap.put("35-50", "35-50");

        hashMap.put("40-80", "50-70");
        hashMap.put("50-70", "50-70");

        hashMap.put("80-0", "70-100");
        hashMap.put("70-100", "70-100");

        hashMap.put("100-150", "100-150");

        hashMap.put("150-0", "150-0");
        return hashMap;
    }

    /**
     * List order is the dialog's display order. A "0" minimum means no lower bound and a "0"
     * maximum means no upper bound, so "150万以上" is 150-0 and "不限" is 0-0.
     */
    public static List<SelectItem> initPriceConditions() {
        List<SelectItem> conditions = new ArrayList<SelectItem>();
        SelectItem selectItem = new SelectItem("不限");
        selectItem.setMinValue("0");
        selectItem.setMaxValue("0");

        conditions.add(selectItem);
        selectItem = new SelectItem("0-5万");
        selectItem.setMinValue("0");
        selectItem.setMaxValue("5");
        conditions.add(selectItem);
        selectItem = new SelectItem("5-8万");
        selectItem.setMinValue("5");
        selectItem.setMaxValue("8");
        conditions.add(selectItem);
        selectItem = new SelectItem("8-10万");
        selectItem.setMinValue("8");
        selectItem.setMaxValue("10");
        conditions.add(selectItem);
        selectItem = new SelectItem("10-15万");
        selectItem.setMinValue("10");
        selectItem.setMaxValue("15");
        conditions.add(selectItem);
        selectItem = new SelectItem("15-20万");
        selectItem.setMinValue("15");
        selectItem.setMaxValue("20");
        conditions.add(selectItem);
        selectItem = new SelectItem("20-25万");
        selectItem.setMinValue("20");
        selectItem.setMaxValue("25");
        conditions.add(selectItem);
        selectItem = new SelectItem("25-35万");
        selectItem.setMinValue("25");
        selectItem.setMaxValue("35");
        conditions.add(selectItem);
        selectItem = new SelectItem("35-50万");
        selectItem.setMinValue("35");
        selectItem.setMaxValue("50");
        conditions.add(selectItem);
        selectItem = new SelectItem("50-70万");
        selectItem.setMinValue("50");
        selectItem.setMaxValue("70");
        conditions.add(selectItem);
        selectItem = new SelectItem("70-100万");
        selectItem.setMinValue("70");
        selectItem.setMaxValue("100");
        conditions.add(selectItem);
        selectItem = new SelectItem("100-150万");
        selectItem.setMinValue("100");
        selectItem.setMaxValue("150");
        conditions.add(selectItem);
        selectItem = new SelectItem("150万以上");
        selectItem.setMinValue("150");
        selectItem.setMaxValue("0");
        conditions.add(selectItem);
        return conditions;
    }

    /**
     * Normalises the stored string through priceRangeMap first, so only bucket keys reach the
     * matcher.
     */
    public static SelectItem getSelectItemByValueRange(String priceRange, List<SelectItem> priceConditions, HashMap<String, String> priceRangeMap) {
        return getSelectItemByValueRange(priceRangeMap.get(priceRange), priceConditions);
    }

    /**
     * Splits "min-max" and returns the first item whose min and max strings both match. A null
     * range fails in split and a range without "-" fails on the second index; both are caught.
     * They, like a range with no match, fall back to a new "不限" item, which is not the list's own
     * instance.
     */
    private static SelectItem getSelectItemByValueRange(String priceRange, List<SelectItem> priceConditions) {
        try {
            String[] min_maxPrice = priceRange.split("-");
            for (SelectItem selectItem : priceConditions) {
                if (selectItem.getMinValue().equals(min_maxPrice[0])
                        && selectItem.getMaxValue().equals(min_maxPrice[1])) {
                    return selectItem;
                }
            }
        } catch (Exception ignore) {
        }
        SelectItem selectItem = new SelectItem("不限");
        selectItem.setMinValue("0");
        selectItem.setMaxValue("0");
        return selectItem;
    }

    /**
     * The first item gets no value. The level dialog treats an empty value, checked with
     * TextUtils.isEmpty, as removing the "level" filter.
     */
    private List<SelectItem> initLevelConditions() {
        List<SelectItem> conditions = new ArrayList<SelectItem>();
        SelectItem item = new SelectItem("不限");
        conditions.add(item);
        item = new SelectItem("轿车");
        item.setValue("jc");
        conditions.add(item);
        item = new SelectItem("跑车");
        item.setValue("pc");
        conditions.add(item);
        item = new SelectItem("SUV");
        item.setValue("suv");
        conditions.add(item);
        item = new SelectItem("MPV");
        item.setValue("mpv");
        conditions.add(item);
        item = new SelectItem("面包车");
        item.setValue("mb");
        conditions.add(item);
        item = new SelectItem("皮卡");
        item.setValue("pk");
        conditions.add(item);
        item = new SelectItem("客货车");
        item.setValue("khc");
        conditions.add(item);
        return conditions;
    }

    /**
     * As with levels, the first item has no value and clears the "country" filter when chosen.
     */
    private List<SelectItem> initCountryConditions() {
        List<SelectItem> conditions = new ArrayList<SelectItem>();
        SelectItem item = new SelectItem("不限");
        conditions.add(item);
        item = new SelectItem("中国");
        item.setValue("china");
        conditions.add(item);
        item = new SelectItem("德国");
        item.setValue("germany");
        conditions.add(item);
        item = new SelectItem("意大利");
        item.setValue("italy");
        conditions.add(item);
        item = new SelectItem("捷克");
        item.setValue("czech");
        conditions.add(item);
        item = new SelectItem("日本");
        item.setValue("japan");
        conditions.add(item);
        item = new SelectItem("法国");
        item.setValue("france");
        conditions.add(item);
        item = new SelectItem("澳大利亚");
        item.setValue("australia");
        conditions.add(item);
        item = new SelectItem("瑞典");
        item.setValue("sweden");
        conditions.add(item);
        item = new SelectItem("美国");
        item.setValue("america");
        conditions.add(item);
        item = new SelectItem("英国");
        item.setValue("england");
        conditions.add(item);
        item = new SelectItem("荷兰");
        item.setValue("holland");
        conditions.add(item);
        item = new SelectItem("韩国");
        item.setValue("korea");
        conditions.add(item);
        return conditions;
    }

    /**
     * Each filter row opens a RightSelectDialog over its condition list. The chosen item updates
     * urlParamMap and the row label, then the search restarts from page 0 with the loading state
     * shown.
     */
    @Override
    public void onClick(View view) {
        Utils.checkClickDuration(lastClickTime);
        lastClickTime = System.currentTimeMillis();
        if (view.getId() == R.id.llConPrice) {
            StatisticsUtil.onEvent(getActivity(), "选车列表-切换价格");
            RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
            builder.setTitle("选择价格")
                    .setData(priceConditions)
                    .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, SelectItem selectItem) {
                            // Uses the same "0 means no bound" rules as loadMyPriceRange. A later
                            // user-info broadcast reruns loadMyPriceRange, which overwrites min
                            // and max with the saved range.
                            if (!"0".equals(selectItem.getMinValue())) {
                                urlParamMap.put("min", selectItem.getMinValue());
                            } else {
                                urlParamMap.remove("min");
                            }
                            if (!"0".equals(selectItem.getMaxValue())) {
                                urlParamMap.put("max", selectItem.getMaxValue());
                            } else {
                                urlParamMap.remove("max");
                            }
                            if ("0".equals(selectItem.getMinValue()) && "0".equals(selectItem.getMaxValue())) {
                                tvConPrice.setText("价格");
                            } else {
                                tvConPrice.setText(selectItem.getName());
                            }
                            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                            searchCar();
                        }
                    });
            builder.create().show();
        } else if (view.getId() == R.id.llConLevel) {
            StatisticsUtil.onEvent(getActivity(), "选车列表-切换级别");
            RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
            builder.setTitle("选择车型")
                    .setData(levelConditions)
                    .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, SelectItem selectItem) {
                            // An empty value, such as from "不限", clears the filter and restores
                            // the default label.
                            if (!TextUtils.isEmpty(selectItem.getValue())) {
                                urlParamMap.put("level", selectItem.getValue());
                                tvConLevel.setText(selectItem.getName());
                            } else {
                                urlParamMap.remove("level");
                                tvConLevel.setText("车型");
                            }
                            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                            searchCar();
                        }
                    });
            builder.create().show();
        } else if (view.getId() == R.id.llConCountry) {
            StatisticsUtil.onEvent(getActivity(), "选车列表-切换国别");
            RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
            builder.setTitle("选择国别")
                    .setData(countryConditions)
                    .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, SelectItem selectItem) {
                            if (!TextUtils.isEmpty(selectItem.getValue())) {
                                urlParamMap.put("country", selectItem.getValue());
                                tvConCountry.setText(selectItem.getName());
                            } else {
                                urlParamMap.remove("country");
                                tvConCountry.setText("国别");
                            }
                            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                            searchCar();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public String getStatName() {
        return "选车";
    }

    /**
     * Releases the advert before the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (advertController != null) {
            advertController.destroy();
        }
        // unregisterReceiver throws if the receiver was never registered, for example when the
        // stub never inflated and receiver is still null. A detached fragment also throws, because
        // getActivity() returns null. Both cases are swallowed.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception ignore) {
        }
    }


    /**
     * Counts every time the page is shown. A "more than 3 seconds" event is sent only if the page
     * stays visible until a check 3001 ms after being shown. Hiding it reports how many pages were
     * loaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//当前
            StatisticsUtil.onEvent(getActivity(), "易车首页-选车");
            // Schedules a new check only when none is pending, because oldIsVisibleToUser stays
            // true until the runnable clears it.
            if (!oldIsVisibleToUser) {
                AppConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a page shown at 0 s and hidden at 2 s has
                        // clearIsVisibleToUser set, so the check at 3.001 s sends nothing and only
                        // resets the flag.
                        if (oldIsVisibleToUser && !clearIsVisibleToUser) {
                            StatisticsUtil.onEvent(getActivity(), "易车首页-选车（大于3秒）");
                        }
                        oldIsVisibleToUser = false;
                    }
                }, 3001L);
            }
            clearIsVisibleToUser = false;
            oldIsVisibleToUser = true;
        } else {
            clearIsVisibleToUser = true;
            // Buckets the page counter: pages 1 to 5 are logged as their number, and 6 or more as
            // ">5". The null checks cover calls made before the stub has inflated.
            if (lvResult != null && lvResult.getAdapter() != null && lvResult.getAdapter().getCount() > 0) {
                int currPage = lvResult.getCurrPage();
                StatisticsUtil.onEvent(getActivity(), "选车列表-加载" + (currPage < 6 ? currPage : ">5") + "页");
            }
        }
    }
}
