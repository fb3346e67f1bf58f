/*
 * Shows the car-model library: a letter-grouped brand list, an optional header with entrances, hot
 * brands, a condition-select button and browsing history, and a letter bar for jumping between
 * groups. initViews builds the header, adapter and two presenters, then requests brands; the
 * result returns through updateBrandList, which fills the adapter and letter bar and broadcasts
 * BrandListLoadedEvent. Each navigation handler pushes a page onto OrderEntrancePageTracker keyed
 * by this fragment's hashCode, and onResume pops that key. handleEvent refreshes header data or
 * the list when price range, history count or hot-brand red-dot events arrive.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.brand.BrandSectionListAdapter;
import com.solvino.qichebaojia.lib.app.common.brand.presenter.BrandListPresenter;
import com.solvino.qichebaojia.lib.app.common.brand.view.IBrandListView;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialListActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarActivity;
import com.solvino.qichebaojia.lib.app.quotation.event.BrandListLoadedEvent;
import com.solvino.qichebaojia.lib.app.quotation.presenter.QuotationHeaderViewPresenter;
import com.solvino.qichebaojia.lib.app.quotation.presenter.QuotationPresenter;
import com.solvino.qichebaojia.lib.app.quotation.view.IQuotationView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.event.HistoryCountChangeEvent;
import com.solvino.qichebaojia.lib.model.entity.event.HotBrandRedDotChangeEvent;
import com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePageTracker;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexBar;
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexFloat;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价
 */
public class QuotationFragment extends BaseFragment implements IBrandListView, IQuotationView {
    private PinnedHeaderListView brandListView;
    private BrandListPresenter brandListPresenter;
    private QuotationPresenter quotationPresenter;
    private BrandSectionListAdapter adapter;
    private LetterIndexBar letterIndexBar;
    private LetterIndexFloat letterIndexFloat;
    private QuotationHeaderView headerView;
    /**
     * Defaults to true and is replaced from the arguments in initVariables. It decides both
     * whether headerView is added to the list and whether letter-bar jumps add one to the target
     * position.
     */
    private boolean isShowHeader = true;

    public static QuotationFragment newInstance() {
        return new QuotationFragment();
    }

    public QuotationFragment() {
        setTitle("车型库");
    }

    @Override
    public void initVariables(Bundle bundle) {
        // The showHeader lookup below yields false when the key is absent from the bundle, so the
        // header is shown only when a caller passes true explicitly.
        super.initVariables(bundle);
        // 车型库中是否显示头部
        isShowHeader = bundle.getBoolean("showHeader");
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mcbd__quotation_fragment, container, false);
        brandListView = (PinnedHeaderListView) rootView.findViewById(R.id.lv_brand_list);

        // The header is built even when hidden, because initListener and initData wire its child
        // views and handleEvent reads its presenter whatever isShowHeader is.
        headerView = new QuotationHeaderView(getContext());
        headerView.setStatProvicer(this);

        if (isShowHeader) {
            // Passing false marks the header as not selectable; as the first list row it shifts
            // every brand row down by one position.
            brandListView.addHeaderView(headerView, null, false);
        } else {
            headerView.setVisibility(View.GONE);
        }

        letterIndexBar = (LetterIndexBar) rootView.findViewById(R.id.letter_index_bar);
        letterIndexFloat = (LetterIndexFloat) rootView.findViewById(R.id.letter_index_float);

        // initListener needs brandListView, letterIndexBar and headerView already assigned, since
        // it registers a listener on each of them.
        adapter = new BrandSectionListAdapter(getContext(), true);
        initListener();

        brandListPresenter = new BrandListPresenter(this);
        quotationPresenter = new QuotationPresenter(this);

        // The adapter is attached before getBrandList so that updateBrandList has a bound list to
        // fill when the presenter reports back.
        brandListView.setAdapter(adapter);
        brandListPresenter.getBrandList();
        return rootView;
    }

    private void initListener() {
        brandListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position,
                                    int flatPosition, long id) {
                try {
                    // section and position index the grouped data, so the header row does not
                    // shift this lookup; any exception from lookup, statistics or launch is logged
                    // instead of escaping the click.
                    BrandEntity entity = adapter.getItem(section, position);

                    UserBehaviorStatisticsUtils.onEventClickBrand(QuotationFragment.this, "品牌列表", entity.getId());
                    SerialListActivity.launch(getActivity(), entity, 0);

                    // This push pairs with the pop in onResume, which runs when the user comes
                    // back from the serial list.
                    OrderEntrancePageTracker.getInstance().pushPage(QuotationFragment.this.hashCode(), "车型库品牌列表", "cxkpplb");
                } catch (Exception e) {
                    LogUtils.error("Exception", e);
                }
            }

            // Taps on section headers and on list header or footer rows do nothing.
            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, int position, long id) {
            }

            @Override
            public void onHeaderFooterClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        letterIndexBar.setOneScrollListener(new LetterIndexBar.OnOneScrollListener() {
            @Override
            public void onOneScrollEnd() {

            }
        });

        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // '#' jumps to list position 0, which is the header when it is attached and the
                // first brand row otherwise.
                if ("#".equalsIgnoreCase(s)) {
                    brandListView.setSelection(0);
                } else {
                    // Only the first character of the touched letter is matched. Example: if
                    // getSectionIndex returns 5 for the section, the list moves to position 6 with
                    // the header attached and to 5 without it.
                    int section = adapter.getSectionForLetter(s.charAt(0));
                    int position = adapter.getSectionIndex(section) + 1;
                    if (!isShowHeader) position = adapter.getSectionIndex(section);
                    // A section of -1 means no group matches the letter, and the list stays where
                    // it is.
                    if (section != -1) {
                        // 给ListView添加了一个HeaderView，所以位置后移一位
                        brandListView.setSelection(position);
                    }
                }
            }
        });

        headerView.getHevEntrance().setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<EntranceInfo>() {
            @Override
            public void onItemClick(View view, List<EntranceInfo> list, EntranceInfo info, int i) {
                // An early return also skips the tracking and statistics below, so an ignored tap
                // leaves no record.
                if (AppConfig.getCurrentActivity() == null || info == null) {
                    return;
                }

                String title = info.getTitle();
                // Only these three entrance titles push a tracker page; other entrances are still
                // counted by the statistic below.
                if ("个性推荐".equals(title)) {
                    OrderEntrancePageTracker.getInstance().pushPage(QuotationFragment.this.hashCode(), "车型库个性推荐", "cxkgxtj");
                } else if ("热销排行".equals(title)) {
                    OrderEntrancePageTracker.getInstance().pushPage(QuotationFragment.this.hashCode(), "车型库热销排行", "cxkrxph");
                } else if ("情景选车".equals(title)) {
                    OrderEntrancePageTracker.getInstance().pushPage(QuotationFragment.this.hashCode(), "车型库情景选车", "cxkqjxc");
                }

                UserBehaviorStatisticsUtils.onEvent(QuotationFragment.this, "点击" + info.getTitle());

                // Only type "0" entries navigate, using the entry's value as the route; every
                // other type is just logged.
                if ("0".equals(info.getType())) {
                    RedirectUtils.navigate(info.getValue());
                } else {
                    LogUtils.i("跳转广告", info.getTitle());
                }
            }
        });

        headerView.getvChooseCar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 车型库条件选车
                OrderEntrancePageTracker.getInstance().pushPage(QuotationFragment.this.hashCode(), "车型库条件选车", "cxktjxc");

                UserBehaviorStatisticsUtils.onEvent(QuotationFragment.this, "点击条件选车");
                Intent intent = new Intent(view.getContext(), ConditionSelectCarActivity.class);
                view.getContext().startActivity(intent);
            }
        });

        headerView.getHevHotBrand().setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<BrandEntity>() {
            @Override
            public void onItemClick(View view, List<BrandEntity> list, BrandEntity brandEntity, int i) {
                // 车型库热门品牌
                OrderEntrancePageTracker.getInstance().pushPage(QuotationFragment.this.hashCode(), "车型库热门品牌", "cxkrmpp");

                // Hot-brand taps open the same serial list as the main brand list, but are counted
                // under their own statistic label.
                UserBehaviorStatisticsUtils.onEventClickBrand(QuotationFragment.this, "热门品牌", brandEntity.getId());
                SerialListActivity.launch(getContext(), brandEntity, 0);
            }
        });
    }

    /**
     * Popping this fragment's hashCode pairs with the pushPage calls made under the same key by
     * each handler that navigates away from this screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 车型库
        OrderEntrancePageTracker.getInstance().popPage(hashCode());
    }

    @Override
    protected void initData() {
        // headerView must already exist when this runs, since its history adapter receives the
        // listener. The tap launches from AppConfig.getCurrentActivity() and logs any exception
        // rather than letting it escape the click.
        headerView.getHistoryAdapter().setOnItemClickListener(new QuotationHeaderHistoryAdapter.OnItemClickListener<SerialEntity>() {
            @Override
            public void onItemClick(View view, SerialEntity serialEntity, int i) {
                try {
                    // 车型库浏览记录
                    OrderEntrancePageTracker.getInstance().pushPage(QuotationFragment.this.hashCode(), "车型库浏览记录", "cxklljl");

                    UserBehaviorStatisticsUtils.onEventClickSeries(QuotationFragment.this, "浏览记录", serialEntity.getId());
                    SerialDetailActivity.launch(AppConfig.getCurrentActivity(), serialEntity, 0);
                } catch (Exception e) {
                    LogUtils.error("Exception", e);
                }
            }
        });
    }

    @Override
    public String getStatName() {
        return "车库页";
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> events) {
        // The three event types added here are the ones handleEvent dispatches on below, on top of
        // whatever types the base class registers.
        super.onPrepareEvents(events);
        events.add(PriceRangeChangeEvent.class);
        events.add(HistoryCountChangeEvent.class);
        events.add(HotBrandRedDotChangeEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        if (event instanceof PriceRangeChangeEvent) {
            PriceRangeChangeEvent e = (PriceRangeChangeEvent) event;
            QuotationHeaderViewPresenter presenter = headerView.getPresenter();
            // One key from toKey drives all three header reloads, so tags, hot brands and hot
            // serials stay on the same price range; without a presenter or range the event is
            // dropped.
            PriceRange priceRange = e.priceRange;
            if (presenter != null && priceRange != null) {
                String priceKey = priceRange.toKey();
                presenter.getTagsByPriceKey(priceKey);
                presenter.getHotBrandListByPriceKey(priceKey);
                presenter.getHotSerialListByPriceKey(priceKey);
            }
        } else if (event instanceof HistoryCountChangeEvent) {
            // headerView is null until initViews runs, so history changes arriving earlier are
            // ignored.
            if (headerView != null) {
                headerView.getPresenter().getBrowsingHistory();
            }
        } else if (event instanceof HotBrandRedDotChangeEvent) {
            // 热门品牌红点变化时刷新列表
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateBrandList(List<BrandGroupEntity> meta) {
        // With an empty list the previous groups and letter bar stay as they were and no loaded
        // event is sent.
        if (!CollectionUtils.isEmpty(meta)) {
            // indexList follows meta's order, so the i-th letter-bar entry names the i-th group in
            // meta.
            List<String> indexList = new ArrayList<>();

            for(int i = 0; i < meta.size(); i++) {
                BrandGroupEntity entity = meta.get(i);
                entity.setGroupName(entity.getGroupName());
                indexList.add(entity.getGroupName());
            }

            adapter.setData(meta);
            adapter.notifyDataSetChanged();
            // The floating letter view is handed to the bar after its entries are set, and
            // BrandListLoadedEvent goes out only after both the list and the bar hold the new
            // data.
            letterIndexBar.setLetterIdxData(indexList, isShowHeader);
            letterIndexBar.setLetterIndexFloat(letterIndexFloat);

            // 车型库列表加载完毕
            EventUtils.send(getContext(), new BrandListLoadedEvent());
        }
    }

    /**
     * No loading indicator is shown for this screen; both loading hooks are empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * These overrides tell the behavior statistics code that this page is counted, under the name
     * from getStatName, with place mode VIEW_PAGER.
     */
    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    @Override
    public boolean isStatistic() {
        return true;
    }
}
