/*
 * Builds the brand index page once its view stub is inflated: initViews adds the ad, hot-brand and
 * garage headers to the pinned-header list and wires the drawer, letter bar, pull to refresh, item
 * clicks and a broadcast receiver, then loadData requests the hot and grouped brands as one cached
 * batch. A successful load, or its fallback to bundled assets, goes through loadDataUi, which
 * builds a new CarTypeIndexAdapter and letter bar, and then loadDataGuessYourFavor, which keeps
 * the recommended serials and shows the first three. Pull to refresh repeats the batch with a
 * short check time and pages through the kept recommendations three at a time. Shared fields tie
 * these steps together: adapter and offset for letter jumps and clicks, rightBrandEntity between a
 * tap and the drawer, and guessYourFavorList with its index for the paging.
 */
package cn.callalin.bitauto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheKeyProvider;
import cn.callalin.android.core.api.cache.CacheTimeProvider;
import cn.callalin.android.core.api.cache.CheckTimeProvider;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.ui.framework.fragment.LazyLoadFragment;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.adapter.CarTypeIndexAdapter;
import cn.callalin.bitauto.adapter.HotBrandGridAdapter;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.base.BitautoApiRequest;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.controller.AdvertController;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.BrandLetterGroupResultParser;
import cn.callalin.bitauto.data.BrandResultParser;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.RecommendSerialParser;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.main.dataservice.BrandIndexDataService;
import cn.callalin.bitauto.main.model.HeaderModel;
import cn.callalin.bitauto.main.presenter.HeaderPresenter;
import cn.callalin.bitauto.main.view.HeaderView;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.AssetsUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.GuessYourFavorSerialViewControl;
import cn.callalin.bitauto.view.PullToRefreshPinnedHeaderListView;
import cn.callalin.bitauto.view.SiderDrawerLayout;

import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.SimpleDataServiceContextCallback;
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 车库: the brand index of the main page. Hot brands, the "guess your favor" serials, an ad and the
 * garage header (entries, daily recommendations) sit above the brands grouped by letter; a brand
 * opens its serials in the right drawer.
 */
public class CxkFragment extends LazyLoadFragment {
    /**
     * Created in onViewStubInflate; supplies the recommended brands and the buy-guide price range.
     */
    UserInfoPrefs userInfoPrefs;
    /**
     * Taken once per view-stub inflation; its id goes into every recommendation request.
     */
    CityEntity cityEntity;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    LinearLayout llAd;
    SiderDrawerLayout siderDrawerLayout;
    PullToRefreshPinnedHeaderListView pullToRefreshListView;
    PinnedHeaderListView lvCarTypeIndex;
    LetterIndexBar letterIndexBar;
    GuessYourFavorSerialViewControl guessYourFavorSerialViewControl;
    /**
     * Null until the first successful load, then replaced by a new adapter on every load and
     * refresh.
     */
    CarTypeIndexAdapter adapter;
    HotBrandGridAdapter hotBrandGridAdapter;
    /**
     * Null until the drawer is first opened; the same fragment is reused after that.
     */
    RightBrandContentFragment rightBrandContentFragment;
    /**
     * Written by showRightBrand just before the drawer opens, and read by the drawer listener.
     */
    BrandEntity rightBrandEntity;
    /** The rows the list holds above the brands (its header views). */
    int offset;
    /**
     * Rebuilt from the history database on each recommendation request; only the serial ids are
     * filled in.
     */
    List historySerialEntity;
    /**
     * Only ever assigned lists of four or more serials; refreshData pages through it.
     */
    List<SerialEntity> guessYourFavorList;
    /**
     * Start of the three-serial window shown from guessYourFavorList.
     */
    int guessYourFavorListCurrentIndex;
    /**
     * True while the fragment is visible or a visibility timer is pending; the timer resets it.
     */
    boolean oldIsVisibleToUser = false;
    /**
     * Set when the fragment is hidden, so a pending timer logs nothing.
     */
    boolean clearIsVisibleToUser = false;
    /**
     * Destroyed in onDestroyView.
     */
    private AdvertController advertController;
    /**
     * Registered in initViews and unregistered in onDestroyView.
     */
    private BroadcastReceiver receiver;

    /**
     * Fixed cache key for the hot-brand request; it matches the asset name used by the fallback in
     * loadData.
     */
    private final CacheKeyProvider hotBrandCacheKeyProvider = new CacheKeyProvider() {
        @Override
        public String getCacheKey(String str) {
            // The argument is ignored, so every request using this provider shares one cache
            // entry.
            return "bitauto-get-all-hot-brand";
        }
    };

    /**
     * Fixed cache key for the grouped-brand request; it matches the asset name used by the fallback.
     */
    private final CacheKeyProvider groupedBrandCacheKeyProvider = new CacheKeyProvider() {
        @Override
        public String getCacheKey(String str) {
            // Also ignores its argument; the key differs from the hot-brand key, so the two
            // responses are cached apart.
            return "bitauto-get-grouped-brand";
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.bitauto__fragment_cxk;
    }

    /**
     * Left empty: the views are looked up in initViews, after the view stub is inflated.
     */
    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
    }

    @Override
    protected void onViewStubInflate(Bundle savedInstanceState) {
        super.onViewStubInflate(savedInstanceState);
        // Prefs and city are set before initViews and loadData because the receiver and the
        // requests read them.
        userInfoPrefs = new UserInfoPrefs(getActivity());
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        initViews();
        // The loading state stays until a load callback clears it or shows the error state.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadData();
    }

    /**
     * Looks up the views, adds the list headers in a fixed order and installs every listener; it
     * registers the receiver each time it runs, so it must run only once per view.
     */
    void initViews() {
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        siderDrawerLayout = (SiderDrawerLayout) contentView.findViewById(R.id.sider_drawer_layout);
        pullToRefreshListView = (PullToRefreshPinnedHeaderListView) contentView.findViewById(R.id.lvCarTypeIndex);
        // Headers, adapter and click listener go on the inner list, not on the pull-to-refresh
        // wrapper.
        lvCarTypeIndex = pullToRefreshListView.getRefreshableView();
        letterIndexBar = (LetterIndexBar) contentView.findViewById(R.id.letterIndexBar);

        // For example, on a 1080 px wide screen the drawer is 864 px wide; the integer division
        // truncates.
        siderDrawerLayout.setRightDragViewWidth(getResources().getDisplayMetrics().widthPixels * 4 / 5);
        /*
         * Creates the right-drawer brand fragment lazily on its first open, then refreshes the brand
         * each time the drawer finishes opening.
         */
        siderDrawerLayout.setOnSiderDrawerLayoutListener(new SiderDrawerLayout.OnSiderDrawerLayoutListener() {
            @Override
            public void onRightOpenStarted() {
                if (rightBrandContentFragment == null) {
                    rightBrandContentFragment = new RightBrandContentFragment();
                    Bundle bundle = new Bundle();
                    // The brand is passed as an argument so the fragment has it at creation; later
                    // openings use showBrand instead.
                    bundle.putSerializable("brand", rightBrandEntity);
                    rightBrandContentFragment.setArguments(bundle);
                    // Committing with state loss allowed avoids an exception if the drawer opens
                    // after the state has been saved.
                    getChildFragmentManager().beginTransaction().replace(R.id.sider_drawer_layout_righ_drag_view, rightBrandContentFragment).disallowAddToBackStack().commitAllowingStateLoss();
                }
            }

            @Override
            public void onRightOpened() {
                if (rightBrandContentFragment != null) {
                    rightBrandContentFragment.showBrand(rightBrandEntity);
                }
            }

            @Override
            public void onRightCloseStarted() {
            }

            @Override
            public void onRightClosed() {
            }
        });

        // Inflated with the list as parent but not attached, so the row gets list layout params
        // and is added as a header below.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bitauto__cxk_header, lvCarTypeIndex, false);
        GridView gvHotBrand = (GridView) headerView.findViewById(R.id.gvHotBrand);
        hotBrandGridAdapter = new HotBrandGridAdapter(getActivity());
        gvHotBrand.setAdapter(hotBrandGridAdapter);
        /*
         * A hot-brand grid tap records the brand click and opens that brand in the right drawer.
         */
        gvHotBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid has no headers, so its position indexes the grid adapter directly.
                BrandEntity brandEntity = hotBrandGridAdapter.getItem(position);
                StatisticsUtil.masterClick(brandEntity.getBsID());
                showRightBrand(brandEntity);
            }
        });
        // Lives inside the hot-brand header, so it scrolls with the list.
        guessYourFavorSerialViewControl = (GuessYourFavorSerialViewControl) headerView.findViewById(R.id.guessYourFavor);
        guessYourFavorSerialViewControl.setOnClickListener(new GuessYourFavorSerialViewControl.OnClickListener() {
            @Override
            public void onItemClick(int i, SerialEntity serialEntity) {
                // Taps are ignored while there is no activity or the activity is finishing, so
                // startActivity is never called on a detached fragment.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Serials without an advert link open the serial page, the others open the advert
                    if (StringUtils.isEmpty(serialEntity.getAdvertUrl())) {
                        startActivity(SerialActivity.newIntent(getActivity(), serialEntity.getCsID(), false));
                    } else {
                        // The advert link opens in HTML5WebView with getCBName as the default
                        // title.
                        Intent intent = new Intent(getActivity(), HTML5WebView.class);
                        intent.putExtra("baseURL", serialEntity.getAdvertUrl());
                        intent.putExtra("useHashConnectParams", false);
                        intent.putExtra("defaultTitle", serialEntity.getCBName());
                        intent.putExtra("showProgress", true);
                        intent.putExtra("hideRightButton", false);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onMoreClick() {
            }
        });
        // Starts hidden; in this class only setData is called on it later.
        guessYourFavorSerialViewControl.setVisibility(View.GONE);

        /*
         * Shows the ad container only after an ad loads; it is hidden again on dismiss or on error.
         */
        advertController = new AdvertController(91, new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                LogUtils.e("AdLog", "addHeaderView");
                llAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdDismiss() {
                llAd.setVisibility(View.GONE);
                LogUtils.e("AdLog", "onAdDismiss");
            }

            @Override
            public void onReceiveError(Throwable th) {
                LogUtils.e("AdLog", "onReceiveError t = " + th.getMessage());
                llAd.setVisibility(View.GONE);
            }

            @Override
            public void onLeaveApp() {
                LogUtils.e("AdLog", "onLeaveApp");
            }
        });
        // init returns the ad container, which becomes the first list header.
        llAd = (LinearLayout) advertController.init();
        // The ad sits above the hot-brand header and that above the garage header; this order
        // fixes their raw list positions.
        lvCarTypeIndex.addHeaderView(llAd);
        lvCarTypeIndex.addHeaderView(headerView);
        // The garage entries (帮您砍价, SUV, 活动专区) and the daily recommendations of the user's
        // profile; the hot brands stay in the grid above.
        final HeaderView garageHeaderView = new HeaderView(getActivity());
        final HeaderPresenter headerPresenter = new HeaderPresenter(garageHeaderView);
        lvCarTypeIndex.addHeaderView(garageHeaderView);
        // On success the garage header is filled and shown; nothing in this class handles a
        // failure.
        new BrandIndexDataService().loadDailyRecommendSerialsByUserProfile(new SimpleDataServiceContextCallback<CxkFragment, List<SerialEntity>>(this) {
            @Override
            public void onSuccess(List<SerialEntity> data) {
                HeaderModel headerModel = new HeaderModel();
                headerModel.setDailyRecommendData(data);
                headerPresenter.bind(headerModel);
                garageHeaderView.setVisibility(View.VISIBLE);
            }
        });
        // Read after all three headers are added, so it counts them all; for example, with just
        // these three it is 3, and the adapter's first row sits at list position 3.
        offset = lvCarTypeIndex.getHeaderViewsCount();

        /*
         * The index bar scrolls the brand list to the touched letter.
         */
        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                LogUtils.d("IndexBar", "s:" + letter);
                // "*" jumps to the top of the list.
                if (letter.equals("*")) {
                    lvCarTypeIndex.setSelection(0);
                    return;
                }
                // The letter's first character is passed as the section argument; a -1 result is
                // checked below.
                int positionForSection = adapter.getPositionForSection(letter.charAt(0));
                LogUtils.d("IndexBar", "position:" + positionForSection);
                LogUtils.d("IndexBar", "adapter.getSectionIdx(position):" + adapter.getSectionIdx(positionForSection));
                LogUtils.d("IndexBar", "offset:" + offset);
                // -1 means no section for the letter, so the list is not moved; offset adds the
                // rows placed before the adapter's items.
                if (positionForSection != -1) {
                    // For example, if getSectionIdx gives 12 and offset is 3, the list selects row
                    // 15.
                    lvCarTypeIndex.setSelection(adapter.getSectionIdx(positionForSection) + offset);
                }
            }
        });

        /*
         * Pull to refresh reloads the data.
         */
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PinnedHeaderListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PinnedHeaderListView> pullToRefreshBase) {
                // Runs the same batch as loadData, but with a check time of 1 instead of 86400.
                refreshData();
            }
        });

        /*
         * Brand-list tap: only rows in brand groups open a brand; a negative section, or a group of
         * another type, is ignored.
         */
        PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                CarTypeIndexAdapter carTypeIndexAdapter;
                // Header and footer rows arrive with section -1 and are skipped here.
                if (section > -1) {
                    // When the list has header views, ListView wraps the adapter, so the
                    // CarTypeIndexAdapter has to be unwrapped before casting.
                    if (lvCarTypeIndex.getAdapter() instanceof HeaderViewListAdapter) {
                        carTypeIndexAdapter = (CarTypeIndexAdapter) ((HeaderViewListAdapter) lvCarTypeIndex.getAdapter()).getWrappedAdapter();
                    } else {
                        carTypeIndexAdapter = (CarTypeIndexAdapter) lvCarTypeIndex.getAdapter();
                    }
                    // A null group, or a group whose list-data type is not BRANDS, opens nothing.
                    BrandLetterGroupEntity groupItem = carTypeIndexAdapter.getGroupItem(section);
                    if (groupItem != null && groupItem.getListDataType() == CarTypeIndexAdapter.ListDataType.BRANDS.getId()) {
                        BrandEntity brandEntity = carTypeIndexAdapter.getItem(section, position);
                        // Recorded the same way as a hot-brand tap before the drawer opens.
                        StatisticsUtil.masterClick(brandEntity.getBsID());
                        showRightBrand(brandEntity);
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }
        };
        // Set before the listener is installed, so header and footer rows are counted below the
        // headers; since section -1 is skipped above, it does not change what a tap opens.
        onItemClickListener.setPositionOffset(offset);
        lvCarTypeIndex.setOnItemClickListener(onItemClickListener);

        /*
         * A user-info change or a removed recommended brand updates the recommended brands in place;
         * a price change instead updates all recommendations.
         */
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Constant.instance().ACTION_USER_INFO_CHANGED.equals(intent.getAction()) || Constant.instance().ACTION_REMOVE_RECOMMEND_BRAND.equals(intent.getAction())) {
                    // The adapter can still be null if a broadcast arrives before the list is built.
                    if (adapter != null) {
                        // The recommended brands are read again from the preferences and the list
                        // redrawn, without reloading the brands.
                        adapter.setRecommendBrands(userInfoPrefs.bitAutoRecommendBrands().get());
                        adapter.notifyDataSetChanged();
                    }
                } else if (Constant.instance().ACTION_USER_INFO_PRICE_CHANGED.equals(intent.getAction())) {
                    // Handled outside this fragment; the list is not touched here.
                    BitautoInitializer.updateAllRecommend();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.instance().ACTION_USER_INFO_CHANGED);
        filter.addAction(Constant.instance().ACTION_REMOVE_RECOMMEND_BRAND);
        filter.addAction(Constant.instance().ACTION_USER_INFO_PRICE_CHANGED);
        // Registered on the activity, so it keeps receiving until onDestroyView unregisters it.
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Opens the brand's serials in the right drawer.
     */
    void showRightBrand(BrandEntity brandEntity) {
        // Stored before openRight, because the drawer listener reads this field in
        // onRightOpenStarted and onRightOpened.
        rightBrandEntity = brandEntity;
        siderDrawerLayout.openRight();
    }

    /**
     * The hot brands and the grouped brands; both keep their answer for good and are checked
     * again after checkTimeProvider's time.
     */
    private List<BitautoApiRequest> buildBrandRequests(CheckTimeProvider checkTimeProvider) {
        /*
         * Cache-time provider that keeps the cached response for the largest int value, so it
         * never ages out by time.
         */
        CacheTimeProvider cacheTimeProvider = new CacheTimeProvider() {
            @Override
            public int getCacheTime(ApiResponse apiResponse) {
                return Integer.MAX_VALUE;
            }
        };
        // Order matters: loadDataUi reads the hot brands at index 0 and the grouped brands at
        // index 1.
        List<BitautoApiRequest> bitautoApiRequestList = new ArrayList<>();
        BitautoApiRequest hotBrandRequest = new BitautoApiRequest();
        hotBrandRequest.setUrl("/api/open/bitauto/safe-car-type-basic/get-all-hot-brand.htm");
        hotBrandRequest.setParser(new BrandResultParser());
        // Only the check-time provider differs between loadData and refreshData; cache time, key
        // and forceSave are the same.
        hotBrandRequest.setCacheConfig(new CacheConfig.Builder().cacheTimeProvider(cacheTimeProvider)
                .checkTimeProvider(checkTimeProvider).cacheKeyProvider(hotBrandCacheKeyProvider).forceSave(true).build());
        bitautoApiRequestList.add(hotBrandRequest);
        BitautoApiRequest groupedBrandRequest = new BitautoApiRequest();
        groupedBrandRequest.setUrl("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm");
        groupedBrandRequest.setParser(new BrandLetterGroupResultParser());
        groupedBrandRequest.setCacheConfig(new CacheConfig.Builder().cacheTimeProvider(cacheTimeProvider)
                .checkTimeProvider(checkTimeProvider).cacheKeyProvider(groupedBrandCacheKeyProvider).forceSave(true).build());
        bitautoApiRequestList.add(groupedBrandRequest);
        return bitautoApiRequestList;
    }

    /**
     * Loads the brand lists in one batch request; on failure it falls back to copies bundled in
     * the assets.
     */
    void loadData() {
        /*
         * Check-time provider for a cached request; the 86400 returned here is one day if the
         * value is in seconds.
         */
        final List<BitautoApiRequest> bitautoApiRequestList = buildBrandRequests(new CheckTimeProvider() {
            @Override
            public int getCheckTime(ApiResponse apiResponse) {
                return 86400;
            }
        });
        // request() performs the batch call; its result or exception goes to onApiSuccess or
        // onApiFailure below.
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<CxkFragment, List<Object>>(this) {
            @Override
            public List<Object> request() throws Exception {
                return new BitautoHttpGetApi().getApiResponseDataList(bitautoApiRequestList);
            }

            @Override
            public void onApiSuccess(List<Object> list) {
                // The list is drawn first and the status views cleared before the recommendations
                // are requested, so the recommendation request starts only after a brand list is
                // shown.
                loadDataUi(list);
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadDataGuessYourFavor();
            }

            @Override
            public void onApiFailure(Exception exc) {
                super.onApiFailure(exc);
                // Fall back to the brand data bundled in the assets
                try {
                    PageModel hotBrands = AssetsUtil.readEntityPageModelFromAssets(AppConfig.getContext(), "bitauto-get-all-hot-brand", BrandEntity.class);
                    PageModel groupedBrands = AssetsUtil.readEntityPageModelFromAssets(AppConfig.getContext(), "bitauto-get-grouped-brand", BrandLetterGroupEntity.class);
                    // Both bundled lists must be non-empty; if either is empty, the error state
                    // with a retry button is shown instead of a half-filled page.
                    if (CollectionUtils.isEmpty(hotBrands.getData()) || CollectionUtils.isEmpty(groupedBrands.getData())) {
                        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The retry calls refreshData, which does not show the loading
                                // state first.
                                refreshData();
                            }
                        });
                        return;
                    }
                    // The order is hot brands first, then grouped brands, which is the same order
                    // that loadDataUi receives on the success path.
                    List<Object> arrayList = new ArrayList<>();
                    arrayList.add(hotBrands);
                    arrayList.add(groupedBrands);
                    loadDataUi(arrayList);
                    Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                    loadDataGuessYourFavor();
                } catch (Exception e) {
                    // Any exception while reading the assets ends in the same retry error state as
                    // empty data.
                    LogUtils.d("Exception", e);
                    Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshData();
                        }
                    });
                }
            }
        });
    }

    /**
     * The casts are unchecked, so a list in another order fails only where the elements are used.
     */
    @SuppressWarnings("unchecked")
    void loadDataUi(List<Object> list) {
        // Load callbacks may arrive after the activity has gone; then nothing is drawn.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hotBrandGridAdapter.setData(((PageModel<BrandEntity>) list.get(0)).getData());
        hotBrandGridAdapter.notifyDataSetChanged();
        List<BrandLetterGroupEntity> groups = ((PageModel<BrandLetterGroupEntity>) list.get(1)).getData();
        // A new adapter each time, so the letter jump, the click handler and the receiver all use
        // the latest brand groups.
        adapter = new CarTypeIndexAdapter(getActivity(), this, groups);
        // The recommended brands are set before the adapter is attached to the list.
        adapter.setRecommendBrands(userInfoPrefs.bitAutoRecommendBrands().get());
        // Because the list has header views, ListView wraps this adapter, which is why the click
        // handler unwraps it.
        lvCarTypeIndex.setAdapter(adapter);
        List<String> letters = new ArrayList<>();
        // One letter per group, in group order; nothing removes duplicates.
        for (BrandLetterGroupEntity group : groups) {
            letters.add(group.getFirstLetter());
        }
        letterIndexBar.setLetterIdxData(letters, false);
    }

    /**
     * Requests the "guess your favor" serials; the mode argument is 0 without history or price
     * range, 1 with a price range only, and 2 with history ids.
     */
    void loadDataGuessYourFavor() {
        // Rebuilt on every call, so newly viewed serials are included.
        historySerialEntity = new ArrayList<SerialEntity>();
        for (History history : BitAutoDB.getInstance().listHistory()) {
            SerialEntity serialEntity = new SerialEntity();
            serialEntity.setCsID(history.getSerialId());
            historySerialEntity.add(serialEntity);
        }
        // The history list is filled before the request is started, and request() only reads it.
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<CxkFragment, PageModel<SerialEntity>>(this) {
            @Override
            public PageModel<SerialEntity> request() throws Exception {
                String[] split;
                // The list was just filled, so in practice this is the no-history case.
                if (historySerialEntity == null || historySerialEntity.size() <= 0) {
                    // The price range is used only when the buy guide is on and the stored value
                    // contains "-". For example, "10-20" gives the bounds "10" and "20". A value
                    // like "10-" gives an array of length 1, so split[1] throws.
                    if (userInfoPrefs.bitAutoBuyGuide().get() && !TextUtils.isEmpty(userInfoPrefs.bitAutoPriceRange().get()) && userInfoPrefs.bitAutoPriceRange().get().contains("-")) {
                        split = userInfoPrefs.bitAutoPriceRange().get().split("-");
                        return new BitautoHttpGetApi().getGuessYourFavorSerialListWithAdvert(cityEntity.getId(), 1, split[0], split[1], "", new RecommendSerialParser());
                    }
                    return new BitautoHttpGetApi().getGuessYourFavorSerialListWithAdvert(cityEntity.getId(), 0, "", "", "", new RecommendSerialParser());
                }
                // Comma-separated ids of the recently viewed serials
                StringBuilder sb = new StringBuilder();
                // A null entry is skipped, but a separator depends on the index alone. For
                // example, if the last entry is null, the string ends with a trailing comma, such
                // as "12,34,".
                for (int i = 0; i < historySerialEntity.size(); i++) {
                    if (historySerialEntity.get(i) != null) {
                        // Only the serial id is set on these entities, and it is all this string
                        // uses.
                        sb.append(((SerialEntity) historySerialEntity.get(i)).getCsID());
                        if (i < historySerialEntity.size() - 1) {
                            sb.append(',');
                        }
                    }
                }
                String min = "";
                String max = "";
                // Same buy-guide and price-range condition as the no-history branch.
                if (userInfoPrefs.bitAutoBuyGuide().get() && !TextUtils.isEmpty(userInfoPrefs.bitAutoPriceRange().get()) && userInfoPrefs.bitAutoPriceRange().get().contains("-")) {
                    split = userInfoPrefs.bitAutoPriceRange().get().split("-");
                    min = split[0];
                    max = split[1];
                }
                // Mode 2 sends the history ids; the price bounds stay empty unless the same
                // buy-guide condition holds.
                return new BitautoHttpGetApi().getGuessYourFavorSerialListWithAdvert(cityEntity.getId(), 2, min, max, sb.toString(), new RecommendSerialParser());
            }

            @Override
            public void onApiSuccess(PageModel<SerialEntity> pageModel) {
                // Fewer than four results leave the previous list and the index unchanged, so
                // nothing new is shown.
                if (pageModel.getData() != null && pageModel.getData().size() > 3) {
                    guessYourFavorList = pageModel.getData();
                    guessYourFavorListCurrentIndex = 0;
                    // Only the first page of three is shown; the refresh in refreshData pages
                    // through the rest.
                    loadDataGuessYourFavorUi(guessYourFavorList.subList(0, 3));
                }
            }

            @Override
            public void onApiFailure(Exception exc) {
                super.onApiFailure(exc);
                // A failed recommendation request clears the status views as well.
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                // Passing null asks the UI to show no recommendations.
                loadDataGuessYourFavorUi(null);
            }
        });
    }

    /**
     * Ignored once the activity is gone or finishing.
     */
    void loadDataGuessYourFavorUi(List<SerialEntity> serialEntities) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Either a three-serial window or null after a failure.
        guessYourFavorSerialViewControl.setData(serialEntities);
    }

    /**
     * Pull-to-refresh batch request: the brands are asked of the server again; on success it also
     * moves the recommendation window forward by three.
     */
    void refreshData() {
        /*
         * A check time of 1 makes this request check again almost every time.
         */
        final List<BitautoApiRequest> bitautoApiRequestList = buildBrandRequests(new CheckTimeProvider() {
            @Override
            public int getCheckTime(ApiResponse apiResponse) {
                return 1;
            }
        });
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<CxkFragment, List<Object>>(this) {
            @Override
            public List<Object> request() throws Exception {
                return new BitautoHttpGetApi().getApiResponseDataList(bitautoApiRequestList);
            }

            @Override
            public void onApiSuccess(List<Object> list) {
                // The brand list is redrawn before the recommendations change.
                refreshDataUi(list);
                // Without at least three cached recommendations, the recommendations are requested
                // again instead of paged.
                if (guessYourFavorList == null || guessYourFavorList.size() < 3) {
                    loadDataGuessYourFavor();
                    return;
                }
                // Show the next three cached recommendations, wrapping around at the end
                guessYourFavorListCurrentIndex += 3;
                // Wrap-around: with size 8, index 6 becomes 9 and then 1.
                if (guessYourFavorListCurrentIndex >= guessYourFavorList.size()) {
                    guessYourFavorListCurrentIndex = guessYourFavorListCurrentIndex - guessYourFavorList.size();
                }
                // A window that would run past the end is not shown, so the previous three items
                // stay on screen. For example, with size 8 and index 5, the end would be 8, so it
                // fits; with index 7 it would not.
                if (guessYourFavorListCurrentIndex + 3 <= guessYourFavorList.size()) {
                    loadDataGuessYourFavorUi(guessYourFavorList.subList(guessYourFavorListCurrentIndex, guessYourFavorListCurrentIndex + 3));
                }
            }

            @Override
            public void onApiFailure(Exception exc) {
                super.onApiFailure(exc);
                refreshDataNetErrorUi();
            }
        });
    }

    void refreshDataUi(List<Object> list) {
        // The pull indicator is stopped before the list is rebuilt.
        pullToRefreshListView.onRefreshComplete();
        loadDataUi(list);
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
    }

    /**
     * A failed refresh keeps the brands shown; with none shown yet, the error state offers a retry.
     */
    void refreshDataNetErrorUi() {
        pullToRefreshListView.onRefreshComplete();
        // A null adapter means no load has succeeded yet.
        if (adapter == null) {
            /*
             * Retry click: the loading state is shown before the data is requested again.
             */
            Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    loadData();
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A new timer starts only when none is pending; oldIsVisibleToUser stays true until
            // the timer runs.
            if (!oldIsVisibleToUser) {
                /*
                 * Runs after a delay and logs the event only if the fragment stayed visible
                 * without being cleared; the flag is always reset afterwards.
                 */
                AppConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, shown at 0 ms and hidden at 1000 ms: at 3000 ms
                        // clearIsVisibleToUser is true, so nothing is logged and the flag is
                        // reset.
                        if (oldIsVisibleToUser && !clearIsVisibleToUser) {
                            StatisticsUtil.onEvent(getActivity(), "\u6613\u8f66\u9996\u9875-\u8f66\u578b\u5e93\uff08\u5927\u4e8e3\u79d2\uff09");
                        }
                        oldIsVisibleToUser = false;
                    }
                }, 3000);
            }
            // Becoming visible again undoes an earlier hide for the pending timer.
            clearIsVisibleToUser = false;
            oldIsVisibleToUser = true;
        } else {
            // Hidden: a pending timer will log nothing.
            clearIsVisibleToUser = true;
        }
    }

    @Override
    public String getStatName() {
        return "车型库";
    }

    /**
     * Empty: loading starts from onViewStubInflate instead.
     */
    @Override
    protected void onStartLoading() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view stub was never inflated, since initViews creates it.
        if (advertController != null) {
            advertController.destroy();
        }
        // unregisterReceiver throws for a receiver that was never registered, as when the view
        // stub was never inflated.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception ex) {
            LogUtils.d("Exception", ex);
        }
    }
}
