/*
 * Implements the car-search screen: three drop-down filter columns (price, body type, country)
 * fill one shared ConditionSelectCarParam, which PartnerDataService.searchCar sends to fetch a
 * pageable list of car serials. initData builds the option lists and adapters and applies the
 * price range saved in UserDnaInfoPrefs. Picking an option updates param and calls onStartLoading,
 * which requests from cursor 0; LoadDataCallback hands results to searchCarUi, which rebuilds the
 * list adapter and stores the cursor. Scrolling to the footer calls searchCarMore, whose
 * LoadMoreDataCallback appends pages through searchCarMoreUi. User-info broadcasts re-apply the
 * saved price and reload, and collapse broadcasts close the open drop-down.
 */
package com.solvino.qichebaojia.lib.app.partner;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.model.SelectItem;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.dropdowncondition.ConditionItem;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.dropdowncondition.DropDownConditionAdapter;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.dropdowncondition.DropDownConditionView;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.dropdowncondition.DropDownContentAdapter;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import cn.callalin.bitauto.main.event.UserInfoChangedBroadcastEvent;
import cn.callalin.bitauto.main.event.UserInfoPriceChangedBroadcastEvent;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.app.partner.adapter.SearchDataResultAdapter;
import com.solvino.qichebaojia.lib.app.partner.dataservice.PartnerDataService;
import com.solvino.qichebaojia.lib.app.partner.event.ChooseHelperCarIconVisibilityEvent;
import com.solvino.qichebaojia.lib.app.partner.event.CollapseDdcvBroadcastEvent;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.response.ConditionSelectCarResultRsp;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选车首页布局类
 */
public class SearchCarFragment extends BitautoBaseFragment
        implements View.OnClickListener {
    /**
     * Column indices of the condition bar; they match the order in which initData adds the price,
     * type and country ConditionItems, so reordering those adds means changing these values too.
     */
    private static final int CON_POSITION_PRICE = 0;
    private static final int CON_POSITION_CAR_TYPE = 1;
    private static final int CON_POSITION_COUNTRY = 2;

    private DropDownConditionView dropDownConditionView;
    private RecyclerView dropDownContentView;
    private ListView lvResult;
    private View maskView;

    /**
     * Option lists for each column; element 0 of each is the unrestricted option and starts
     * selected.
     */
    private List<SelectItem> priceConditions;
    private List<SelectItem> levelConditions;
    private List<SelectItem> countryConditions;

    private DropDownContentAdapter dropDownContentAdapter;
    private SearchDataResultAdapter adapter;
    /**
     * Paging position returned by the last search response; searchCarMore sends it back, while a
     * fresh search always starts from 0.
     */
    private long cursor;
    private LoadMoreView loadMoreView;

    /**
     * Single query object shared by every filter; each selection overwrites only its own fields,
     * so the other columns' choices carry over into every later search.
     */
    private ConditionSelectCarParam param = new ConditionSelectCarParam();

    @Override
    public void initViews() {
        dropDownConditionView = findCastedViewById(R.id.condition_view);
        lvResult = (ListView) contentView.findViewById(R.id.result_list_view);
        loadMoreView = new LoadMoreView(lvResult.getContext());
        // Attaches the footer view to the list so that reaching it fires the LoadMoreListener set
        // in initListeners.
        LoadMoreSupport.enableLoadMore(lvResult, loadMoreView);
        maskView = findCastedViewById(R.id.search_car_mask_view);
        dropDownContentView = findCastedViewById(R.id.drop_down_content_view);
        // Drop-down options are laid out three per row.
        dropDownContentView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    @Override
    public void initPresenters() {
        // nop
    }

    @Override
    public void initListeners() {
        // Load-more requests reuse the current param and cursor, so they continue whichever search
        // last filled the list.
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                searchCarMore();
            }
        });
        dropDownConditionView.setOnItemClickListener(new DropDownConditionView.OnItemClickListener() {
            @Override
            public void onExpandContent(int index, ConditionItem item) {
                // Shows the mask behind the panel; a tap on it collapses the drop-down through the
                // listener set below.
                maskView.setVisibility(View.VISIBLE);
                dropDownContentView.setVisibility(View.VISIBLE);
                // The panel keeps its previous contents if the column has no options, since
                // clearData only runs on collapse.
                if (CollectionUtils.isNotEmpty(item.getSelectItems())) {
                    dropDownContentAdapter.setData(item.getSelectItems());
                    dropDownContentAdapter.notifyDataSetChanged();
                }
                // Each column index maps to its own statistics event; any other index logs
                // nothing.
                if (index == CON_POSITION_PRICE) {
                    UserBehaviorStatisticsUtils.onEvent(SearchCarFragment.this, "点击价格区间");
                } else if (index == CON_POSITION_CAR_TYPE) {
                    UserBehaviorStatisticsUtils.onEvent(SearchCarFragment.this, "点击不限车型");
                } else if (index == CON_POSITION_COUNTRY) {
                    UserBehaviorStatisticsUtils.onEvent(SearchCarFragment.this, "点击不限国别");
                }

                // 隐藏车型入口
                sendBroadcastEvent(new ChooseHelperCarIconVisibilityEvent(View.INVISIBLE));
            }

            @Override
            public void onCollapseContent() {
                // Reverses onExpandContent: hides mask and panel, empties the panel adapter and
                // broadcasts that the icon may show again.
                maskView.setVisibility(View.INVISIBLE);
                dropDownContentView.setVisibility(View.INVISIBLE);
                dropDownContentAdapter.clearData();
                dropDownContentAdapter.notifyDataSetChanged();

                // 显示车型入口
                sendBroadcastEvent(new ChooseHelperCarIconVisibilityEvent(View.VISIBLE));
            }
        });

        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropDownConditionView.collapse();
            }
        });

        // The list position i is used directly as the index into adapter in jumpToCarSerial.
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                jumpToCarSerial(i);
            }
        });
    }

    @Override
    public void initData() {
        // 初始化条件
        priceConditions = initPriceRange();
        // Marks the unrestricted entry of each column as selected; loadMyPriceRange may later
        // clear this mark for price when a saved range exists.
        priceConditions.get(0).setSelected(true);
        levelConditions = initLevelConditions();
        levelConditions.get(0).setSelected(true);
        countryConditions = initCountryConditions();
        countryConditions.get(0).setSelected(true);

        // The three items are added in price, type, country order, which is the order the
        // CON_POSITION constants rely on.
        List<ConditionItem> conditionItems = new ArrayList<>();
        ConditionItem itemPrice = new ConditionItem();
        itemPrice.setText("不限价格");
        itemPrice.setSelectItems(priceConditions);
        conditionItems.add(itemPrice);
        ConditionItem itemCarType = new ConditionItem();
        itemCarType.setText("不限车型");
        itemCarType.setSelectItems(levelConditions);
        conditionItems.add(itemCarType);
        ConditionItem itemCountry = new ConditionItem();
        itemCountry.setText("不限国别");
        itemCountry.setSelectItems(countryConditions);
        conditionItems.add(itemCountry);

        DropDownConditionAdapter conditionAdapter = new DropDownConditionAdapter();
        conditionAdapter.setData(conditionItems);
        dropDownConditionView.setAdapter(conditionAdapter);

        // Assigned here, while the expand and collapse listeners from initListeners also use this
        // field when the user opens or closes a column.
        dropDownContentAdapter = new DropDownContentAdapter();
        dropDownContentAdapter.setOnItemClickListener(new DropDownContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SelectItem item) {
                // The open column, not the clicked item, decides which field of param changes.
                if (dropDownConditionView.getCurrentShowIdx() == CON_POSITION_PRICE) {
                    // Passing false updates only the price bounds; the selection mark is set by
                    // setSelectedItem below.
                    loadMyPriceRange(item, false);
                    Map<String, Object> map = new HashMap<>();
                    map.put("priceRange", item.getName());
                    UserBehaviorStatisticsUtils.onEvent(SearchCarFragment.this, "选择价格区间", map);
                } else if (dropDownConditionView.getCurrentShowIdx() == CON_POSITION_CAR_TYPE) {
                    // An item with a non-empty value filters by that single value; a null or empty
                    // value clears the filter by setting the level list to null.
                    if (!TextUtils.isEmpty(item.getValue())) {
                        List<String> levelIdList = new ArrayList<>();
                        levelIdList.add(item.getValue());
                        param.setLevelList(levelIdList);

                        Map<String, Object> map = new HashMap<>();
                        map.put("carType", item.getName());
                        UserBehaviorStatisticsUtils.onEvent(SearchCarFragment.this, "选择车型类别", map);
                    } else {
                        param.setLevelList(null);

                        Map<String, Object> map = new HashMap<>();
                        map.put("carType", item.getName());
                        UserBehaviorStatisticsUtils.onEvent(SearchCarFragment.this, "不限车型", map);
                    }
                } else if (dropDownConditionView.getCurrentShowIdx() == CON_POSITION_COUNTRY) {
                    // Same rule as the type column: a non-empty value becomes a one-element
                    // country list, otherwise the country filter is cleared.
                    if (!TextUtils.isEmpty(item.getValue())) {
                        List<String> countryIdList = new ArrayList<>();
                        countryIdList.add(item.getValue());
                        param.setCountryList(countryIdList);

                        Map<String, Object> map = new HashMap<>();
                        map.put("country", item.getName());
                        UserBehaviorStatisticsUtils.onEvent(SearchCarFragment.this, "选择国别", map);
                    } else {
                        param.setCountryList(null);

                        Map<String, Object> map = new HashMap<>();
                        map.put("country", "不限国别");
                        UserBehaviorStatisticsUtils.onEvent(SearchCarFragment.this, "选择国别", map);
                    }
                }

                // Updates the bar after param has been changed, then reloads so the list matches
                // the new filter.
                dropDownConditionView.setSelectedItem(item);

                onStartLoading();
            }
        });
        dropDownContentView.setAdapter(dropDownContentAdapter);

        // Runs last because it looks up priceConditions and sets the bar's selection, both
        // prepared above.
        loadMyPriceRange(null, true);
    }

    /**
     * 处理接收到的广播
     */
    @Override
    public <E extends Event> void handleBroadcastEvent(E event) {
        // Lets the base class handle the event first, then reacts to the three types registered in
        // registerBroadcastEvents.
        super.handleBroadcastEvent(event);

        if (event instanceof UserInfoChangedBroadcastEvent
                || event instanceof UserInfoPriceChangedBroadcastEvent) {
            // Re-reads the saved price range and marks it selected before searching again with the
            // new bounds.
            loadMyPriceRange(null, true);
            onStartLoading();
        } else if (event instanceof CollapseDdcvBroadcastEvent) {
            // Null check covers events that arrive before initViews has found the view; collapse
            // is skipped when nothing is open.
            if (dropDownConditionView != null && dropDownConditionView.isExpaned()) {
                dropDownConditionView.collapse();
            }
        }


    }

    /**
     * 注册页面需要接收的广播
     */
    @Override
    public void registerBroadcastEvents(List<Class<? extends Event>> broadcastEvents) {
        super.registerBroadcastEvents(broadcastEvents);

        // Adds to the list the base class passed in; handleBroadcastEvent only sees event types
        // registered here.
        broadcastEvents.add(UserInfoChangedBroadcastEvent.class);
        broadcastEvents.add(UserInfoPriceChangedBroadcastEvent.class);
        broadcastEvents.add(CollapseDdcvBroadcastEvent.class);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 跳转到车系详情页
     *
     * @param position 当前点击的item位置
     */
    private void jumpToCarSerial(final int position) {
        // Reads the row from the adapter that searchCarUi or searchCarMoreUi last filled, so
        // position must refer to that adapter's data.
        final SerialEntity serialEntity = adapter.getItem(position).getSerial();

        UserBehaviorStatisticsUtils.onEventClickSeries(SearchCarFragment.this, serialEntity.getId());
        SerialDetailActivity.launch(getContext(), serialEntity.getId(), 0);
    }

    /**
     * 搜车成功回调
     *
     * @param rsp 搜车结果
     */
    private void searchCarUi(ConditionSelectCarResultRsp rsp) {
        lvResult.setVisibility(View.VISIBLE);
        // A new adapter per search replaces all earlier rows rather than appending to them.
        adapter = new SearchDataResultAdapter(getActivity());
        adapter.setOnButtonClickListener(new SearchDataResultAdapter.OnButtonClickListener() {
            @Override
            public void onInquiryClick(SerialEntity serialEntity) {
                UserBehaviorStatisticsUtils.onEventClickInquiry(
                        SearchCarFragment.this,
                        "点击免费询价",
                        OrderType.GET_SERIAL_PRICE,
                        serialEntity.getId(),
                        0);
                // The car prices module's inquiry page asks the serial's price; no car is given, and
                // the serial id is the library's (mc) id.
                startActivity(InquiryActivity.newIntent(getContext(), OrderType.GET_SERIAL_PRICE,
                        (int) serialEntity.getId(), 0, false, OrderEntrance.SearchCarList, true));
            }
        });

        adapter.setData(rsp.getItemList());
        lvResult.setAdapter(adapter);

        // The cursor returned here is what the next load-more request starts from; a new search
        // pages again unless its first page is the last.
        cursor = rsp.getCursor();
        // hasMore chooses the footer state: HAS_DATA lets the footer request another page, NO_DATA
        // stops further requests.
        loadMoreView.setStatus(rsp.isHasMore() ? LoadView.Status.HAS_DATA : LoadView.Status.NO_DATA);
    }

    private void searchCarMore() {
        // Footer shows loading until LoadMoreDataCallback reports success or failure.
        loadMoreView.setStatus(LoadView.Status.ON_LOADING);
        new PartnerDataService().searchCar(cursor, param, new LoadMoreDataCallback(this));
    }

    /**
     * 点击加载更多成功的回调
     *
     * @param rsp 加载更多的结果
     */
    private void searchCarMoreUi(ConditionSelectCarResultRsp rsp) {
        // The cursor moves forward even when the page is empty, so the next request starts after
        // it.
        cursor = rsp.getCursor();
        // Rows are appended only when the page has items and a first page has already created the
        // adapter.
        if (rsp.getItemList() != null
                && rsp.getItemList().size() > 0
                && adapter != null) {

            adapter.appendData(rsp.getItemList());
            adapter.notifyDataSetChanged();
        }
        if (rsp.isHasMore()) {
            loadMoreView.setStatus(LoadView.Status.HAS_DATA);
        } else {
            loadMoreView.setStatus(LoadView.Status.NO_DATA);
        }
    }

    /**
     * 点击加载更多网络错误的回调
     */
    private void moreNetErrorUi() {
        // On failure the cursor is left unchanged, so a retry asks for the same page again.
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    /**
     * 设置价格区间查询条件，未传入选项时使用用户保存的价格区间
     *
     * @param updateCondition 选中的价格区间
     * @param isDefault       是否同时更新下拉条件的选中项
     */
    private void loadMyPriceRange(SelectItem updateCondition, boolean isDefault) {
        // With no explicit item, falls back to the saved range string such as "5-8"; with neither,
        // param's price bounds stay as they are.
        if (updateCondition == null && !TextUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange())) {
            String range = UserDnaInfoPrefs.from().getPriceRange();
            updateCondition = getSelectItemByValueRange(range, priceConditions);
        }

        if (updateCondition != null) {
            // Option bounds are in units of ten thousand, and "0" means no bound. For "5-8万", min
            // "5" becomes 50000 and max "8" becomes 80000; for "150万以上", min becomes 1500000 and
            // max is -1.
            if (!"0".equals(updateCondition.getMinValue())) {
                // Long.parseLong throws on non-numeric text; every option built in initPriceRange
                // uses digit strings.
                param.setMinPrice(Long.parseLong(updateCondition.getMinValue()) * 10000);
            } else {
                // 不限价格时，设置-1
                param.setMinPrice(-1);
            }

            if (!"0".equals(updateCondition.getMaxValue())) {
                param.setMaxPrice(Long.parseLong(updateCondition.getMaxValue()) * 10000);
            } else {
                // 不限价格时，设置-1
                param.setMaxPrice(-1);
            }
        }

        // Only default loads touch the bar: the unrestricted entry is unmarked and the resolved
        // item is shown in column 0.
        if (updateCondition != null && isDefault) {
            priceConditions.get(0).setSelected(false);
            dropDownConditionView.setSelectedItem(0, updateCondition);
        }
    }

    /**
     * 初始化价格区间所有选项
     */
    private List<SelectItem> initPriceRange() {
        // Each range is stored as min and max strings in ten-thousand units; "0" on either side
        // means unbounded, so the first and last options each have a single real bound.
        List<SelectItem> priceRanges = new ArrayList<>();

        SelectItem selectItem;
        selectItem = new SelectItem("不限价格");
        // Both bounds "0" make loadMyPriceRange set min and max to -1, meaning no price limit.
        selectItem.setMinValue("0");
        selectItem.setMaxValue("0");

        priceRanges.add(selectItem);
        selectItem = new SelectItem("5万以下");
        selectItem.setMinValue("0");
        selectItem.setMaxValue("5");
        priceRanges.add(selectItem);
        selectItem = new SelectItem("5-8万");
        selectItem.setMinValue("5");
        selectItem.setMaxValue("8");
        priceRanges.add(selectItem);
        selectItem = new SelectItem("8-10万");
        selectItem.setMinValue("8");
        selectItem.setMaxValue("10");
        priceRanges.add(selectItem);
        selectItem = new SelectItem("10-15万");
        selectItem.setMinValue("10");
        selectItem.setMaxValue("15");
        priceRanges.add(selectItem);
        selectItem = new SelectItem("15-20万");
        selectItem.setMinValue("15");
        selectItem.setMaxValue("20");
        priceRanges.add(selectItem);
        selectItem = new SelectItem("20-25万");
        selectItem.setMinValue("20");
        selectItem.setMaxValue("25");
        priceRanges.add(selectItem);
        selectItem = new SelectItem("25-35万");
        selectItem.setMinValue("25");
        selectItem.setMaxValue("35");
        priceRanges.add(selectItem);
        selectItem = new SelectItem("35-50万");
        selectItem.setMinValue("35");
        selectItem.setMaxValue("50");
        priceRanges.add(selectItem);
        selectItem = new SelectItem("50-70万");
        selectItem.setMinValue("50");
        selectItem.setMaxValue("70");
        priceRanges.add(selectItem);
        selectItem = new SelectItem("70-100万");
        selectItem.setMinValue("70");
        selectItem.setMaxValue("100");
        priceRanges.add(selectItem);
        selectItem = new SelectItem("100-150万");
        selectItem.setMinValue("100");
        selectItem.setMaxValue("150");
        priceRanges.add(selectItem);
        selectItem = new SelectItem("150万以上");
        selectItem.setMinValue("150");
        selectItem.setMaxValue("0");
        priceRanges.add(selectItem);

        return priceRanges;
    }

    /**
     * 初始化车系类别所有选项
     */
    private List<SelectItem> initLevelConditions() {
        // First item has only a name, so its value is whatever SelectItem defaults to; the item
        // click handler treats a null or empty value as no type filter.
        List<SelectItem> items = new ArrayList<>();
        items.add(new SelectItem("不限车型"));
        SelectItem selectItem;
        selectItem = new SelectItem("轿车");
        // The value is passed as a single list element, commas included.
        selectItem.setValue("a00,a0,a,b,c,d");
        items.add(selectItem);
        selectItem = new SelectItem("跑车");
        selectItem.setValue("s");
        items.add(selectItem);
        selectItem = new SelectItem("SUV");
        selectItem.setValue("otherSUV");
        items.add(selectItem);
        selectItem = new SelectItem("MPV");
        selectItem.setValue("mpv");
        items.add(selectItem);
        selectItem = new SelectItem("面包车");
        selectItem.setValue("mb");
        items.add(selectItem);
        selectItem = new SelectItem("皮卡");
        selectItem.setValue("pk");
        items.add(selectItem);

        return items;
    }

    /**
     * 初始化车系国别所有选项
     */
    private List<SelectItem> initCountryConditions() {
        // The first entry sets no value, which the click handler turns into a cleared country
        // filter.
        List<SelectItem> items = new ArrayList<>();
        items.add(new SelectItem("不限国别"));
        SelectItem selectItem;
        selectItem = new SelectItem("自主");
        selectItem.setValue("china");
        items.add(selectItem);
        selectItem = new SelectItem("德系");
        selectItem.setValue("germany");
        items.add(selectItem);
        selectItem = new SelectItem("日系");
        selectItem.setValue("japan");
        items.add(selectItem);
        selectItem = new SelectItem("韩系");
        selectItem.setValue("korea");
        items.add(selectItem);
        selectItem = new SelectItem("美系");
        selectItem.setValue("america");
        items.add(selectItem);
        selectItem = new SelectItem("欧系");
        selectItem.setValue("europe");
        items.add(selectItem);

        return items;
    }

    /**
     * 根据"最小值-最大值"格式的价格区间查找对应选项，找不到时返回不限价格
     *
     * @param valueRange 价格区间
     */
    private static SelectItem getSelectItemByValueRange(String valueRange, List<SelectItem> list) {
        SelectItem result = null;
        try {
            // The saved string is split on "-", so "10-15" gives ["10","15"] and matches the
            // "10-15万" option by its min and max strings.
            String[] range = valueRange.split("-");
            for (SelectItem item : list) {
                // A string without "-" makes range[1] throw ArrayIndexOutOfBoundsException, which
                // the catch below turns into the fallback result.
                if (item.getMinValue().equals(range[0]) && item.getMaxValue().equals(range[1])) {
                    result = item;
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
        // The fallback is a new item with both bounds "0", not the entry from list, so it is equal
        // in bounds but not the same object.
        if (result == null) {
            // 如果没找到
            result = new SelectItem("不限价格");
            result.setMinValue("0");
            result.setMaxValue("0");
        }
        return result;
    }

    @Override
    public String getStatName() {
        return "选车页";
    }

    @Override
    protected void onStartLoading() {
        // Cursor 0 asks for the first page; the fragment is passed both as context and as the
        // LoadViewSource for load-state display.
        new PartnerDataService().searchCar(0, param, new LoadDataCallback(this, this));
    }

    /**
     * Static nested class, so it holds no implicit reference to the fragment; it reaches the
     * fragment only through get() on the context given to the constructor.
     */
    private static class LoadDataCallback
            extends LoadViewDataServiceContextCallback<SearchCarFragment, ConditionSelectCarResultRsp> {

        public LoadDataCallback(SearchCarFragment context, LoadViewSource source) {
            super(context, source);
        }

        @Override
        protected boolean isDataEmpty(ConditionSelectCarResultRsp data) {
            // A null response or an empty item list counts as empty, so searchCarUi runs only when
            // there is at least one row.
            return data == null
                    || CollectionUtils.isEmpty(data.getItemList());
        }

        @Override
        public void onSuccessHasData(ConditionSelectCarResultRsp data) {
            get().searchCarUi(data);
        }
    }

    /**
     * Used only for pages after the first; it does not drive the full-page load view, only the
     * list footer through the fragment's methods.
     */
    private static class LoadMoreDataCallback extends DataServiceContextCallback<SearchCarFragment, ConditionSelectCarResultRsp> {

        public LoadMoreDataCallback(SearchCarFragment context) {
            super(context);
        }

        @Override
        public void onStarted() throws WeakRefLostException {
            // nop
        }

        /**
         * get() returns the fragment passed to the constructor and may throw WeakRefLostException,
         * which is why each callback declares it.
         */
        @Override
        public void onSuccess(ConditionSelectCarResultRsp data) throws WeakRefLostException {
            get().searchCarMoreUi(data);
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            get().moreNetErrorUi();
        }

        @Override
        public void onFinished() throws WeakRefLostException {
            // nop
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__fragment_search_car;
    }

    @Override
    public void initExtras(Bundle extras) {

    }

    /**
     * Fully qualified because the imported LoadView is a different class from the widget package.
     */
    @Override
    public com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView getLoadView() {
        return findCastedViewById(R.id.my_load_view);
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        // Tells the statistics layer how this page is placed, which it may use when attributing
        // the events logged above.
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }
}
