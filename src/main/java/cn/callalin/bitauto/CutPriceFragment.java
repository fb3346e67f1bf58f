/*
 * Shows a paged list of car price cuts, filtered by city, price range, brand or series and sort
 * type, with a rotating banner of recent inquiries and an optional ad header above the list. All
 * filters live in urlParamMap. Dialogs, click handlers and broadcast receivers change a key there,
 * switch the status panels to loading and call loadData, which fetches the first page and rebuilds
 * the adapter. Later pages come through the list's load-more callback and loadDataMore, which
 * appends to the adapter. onViewStubInflate binds the views in initViews before afterViews wires
 * listeners, registers receivers and starts the first load; onDestroyView stops the ad, the timer
 * and both receivers.
 */
package cn.callalin.bitauto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.ui.framework.fragment.LazyLoadFragment;
import cn.callalin.android.wuhan.widget.LoadMoreListView;
import cn.callalin.bitauto.adapter.CutPriceAdapter;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.controller.AdvertController;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.CutPriceResultEntity;
import cn.callalin.bitauto.data.CutPriceResultParser;
import cn.callalin.bitauto.data.RecentInquiryEntity;
import cn.callalin.bitauto.data.RecentInquiryParser;
import cn.callalin.bitauto.data.SerialEntity;
import com.solvino.qichebaojia.lib.app.bitautobase.model.SelectItem;
import cn.callalin.bitauto.rightselectcar.RightSelectDialogFragment;
import cn.callalin.bitauto.rightselectcar.RightSelectDialogFragment.OnBrandSelectedListenser;
import cn.callalin.bitauto.rightselectcar.RightSelectDialogFragment.OnSerialSelectedListenser;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.AutoLoadMoreListView;
import cn.callalin.bitauto.view.RightSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CutPriceFragment extends LazyLoadFragment implements OnClickListener {
    /**
     * Query parameters shared by the cut-price requests; the keys used here are cityId, type, min,
     * max, bsId and serialId. loadDataMore reads the same map, so appended pages keep the current
     * filters.
     */
    UrlParamMap urlParamMap = new UrlParamMap();

    TextView tvConType;
    TextView tvConPrice;
    TextView tvConSerial;
    private CutPriceAdapter adapter;
    AutoLoadMoreListView lvResult;
    CityEntity cityEntity;
    FrameLayout flRecentInquiry;
    TextView tvRecentInquiry1;
    TextView tvRecentInquiry2;
    /**
     * Index of the next recent-inquiry message to show; whether it is even or odd picks which of
     * the two TextViews receives it.
     */
    private int recentInquiryIdx = 0;
    TextView tvConCity;
    /**
     * Registered on the activity for location and user-info changes; localReceiver goes on the
     * local broadcast manager for area selection, and onDestroyView unregisters both.
     */
    private BroadcastReceiver receiver = null;
    private BroadcastReceiver localReceiver = null;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    LinearLayout llBottom;
    /**
     * Built by SearchCarFragment; with priceConditionSet it maps a stored price range back to a
     * SelectItem.
     */
    private List<SelectItem> priceConditions;
    private HashMap<String, String> priceConditionSet;
    UserInfoPrefs userInfoPrefs;
    /**
     * Starts at construction time and is overwritten on every filter click.
     */
    private long lastClickTime = System.currentTimeMillis();
    /**
     * True while a visible period is being timed by the delayed 3-second check;
     * clearIsVisibleToUser records that the tab was hidden during that wait.
     */
    boolean oldIsVisibleToUser = false;
    boolean clearIsVisibleToUser = false;
    private List<SelectItem> typeConditions;
    /**
     * Drives the banner rotation and is replaced each time loadRecentInquiryDataUi runs.
     */
    private Timer timer;
    private List<RecentInquiryEntity> recentInquiryEntityList;
    private AdvertController advertController;
    /**
     * Ad header view returned by advertController.init(); when it is null, no header is added.
     */
    LinearLayout ll;

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
    }

    @Override
    protected void onViewStubInflate(Bundle bundle) {
        super.onViewStubInflate(bundle);

        // userInfoPrefs must exist before afterViews, because loadMyPriceRange reads the stored
        // price range from it.
        userInfoPrefs = new UserInfoPrefs(getActivity());
        // initViews must run first, since afterViews uses every view it binds.
        initViews();
        afterViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bitauto__fragment_cut_price;
    }

    void initViews() {
        tvConType = (TextView) contentView.findViewById(R.id.tvConType);
        tvConPrice = (TextView) contentView.findViewById(R.id.tvConPrice);
        tvConSerial = (TextView) contentView.findViewById(R.id.tvConSerial);
        lvResult = (AutoLoadMoreListView) contentView.findViewById(R.id.lvResult);
        tvRecentInquiry1 = (TextView) contentView.findViewById(R.id.tvRecentInquiry1);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        tvRecentInquiry2 = (TextView) contentView.findViewById(R.id.tvRecentInquiry2);
        flRecentInquiry = (FrameLayout) contentView.findViewById(R.id.flRecentInquiry);
        tvConCity = (TextView) contentView.findViewById(R.id.tvConCity);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        llBottom = (LinearLayout) contentView.findViewById(R.id.llBottom);

        // The four filter bars share this fragment as their listener, and onClick tells them apart
        // by view id.
        contentView.findViewById(R.id.llConPrice).setOnClickListener(this);
        contentView.findViewById(R.id.llConSerial).setOnClickListener(this);
        contentView.findViewById(R.id.llConCity).setOnClickListener(this);
        contentView.findViewById(R.id.llConType).setOnClickListener(this);
    }

    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(getActivity());
        // The price lists must be set before loadMyPriceRange below, which looks the stored range
        // up in them.
        priceConditions = SearchCarFragment.initPriceConditions();
        priceConditionSet = SearchCarFragment.initPriceConditionsSet();
        typeConditions = initTypeConditions();

        // cityId is seeded from the current city before the first request is sent.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        urlParamMap.put("cityId", cityEntity.getId());
        tvConCity.setText(BitAutoAreaManager.getInstance().getCurrentCity().getName());
        // May add min and max from the saved preference, so the first loadData already applies the
        // user's price range.
        loadMyPriceRange();
        // When the list asks for more rows, loadDataMore fetches the next page with the current
        // filters.
        lvResult.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDataMore();
            }
        });
        llBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the parent to the quote tab only when this fragment is hosted by
                // BitAutoMainFragment.
                if (getBitAutoMainFragment() != null) {
                    getBitAutoMainFragment().changeToTab(Constant.instance().QUOTE_INDEX);
                }
            }
        });
        // The default sort is "4", the value of the last entry built by initTypeConditions;
        // tvConType keeps its layout text until a sort is picked.
        urlParamMap.put("type", String.valueOf(4));
        // The loading panel stays up until the first response arrives.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        // Receivers for location / user info changes and for area selection.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                // A location change re-reads the current city from the manager, updates cityId and
                // the label, and reloads from the first page.
                if (Constant.instance().ACTION_LOCATION_CHANGED.equals(intent.getAction())) {
                    cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
                    urlParamMap.put("cityId", cityEntity.getId());
                    tvConCity.setText(cityEntity.getName());
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    loadData();
                } else if (Constant.instance().ACTION_USER_INFO_CHANGED.equals(intent.getAction())) {
                    loadMyPriceRange();
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    loadData();
                }
            }
        };
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                // The selected city arrives as the serializable extra "cityEntity", and bindData
                // applies it.
                if ("cn.callalin.bitauto.ACTION_AREA_SELECTED".equals(intent.getAction())) {
                    CityEntity cityEntity = (CityEntity) intent.getSerializableExtra("cityEntity");
                    bindData(cityEntity);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.instance().ACTION_LOCATION_CHANGED);
        filter.addAction(Constant.instance().ACTION_USER_INFO_CHANGED);
        // The global receiver is bound to the activity, and the area receiver to the local
        // broadcast manager.
        getActivity().registerReceiver(receiver, filter);
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("cn.callalin.bitauto.ACTION_AREA_SELECTED");
        AppConfig.getLocalBroadcastManager().registerReceiver(localReceiver, localFilter);
        // The ad header is set up before loadData, so it is already attached when loadDataUi first
        // sets the adapter.
        initAdvert();

        loadData();
    }


    private void onAdLoad() {

    }

    private void initAdvert() {
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                // 广告数据加载成功回调
                LogUtils.e("XPF", "addHeaderView");
                // The header is shown when ads load and hidden again on error or dismiss.
                ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLeaveApp() {
                LogUtils.e("XPF", "onLeaveApp");
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                // 广告数据加载失败回调
                LogUtils.e("XPF", "onReceiveError t = " + throwable.getMessage());
                ll.setVisibility(View.GONE);
            }

            @Override
            public void onAdDismiss() {
                ll.setVisibility(View.GONE);
                LogUtils.e("XPF", "onAdDismiss");
            }
        };

        advertController = new AdvertController(94, adListener);
        // init() returns the view that serves as the list header, or null.
        ll=(LinearLayout) advertController.init();
        if(ll!=null){
            // Headers are added before setAdapter, which older ListView versions require;
            // otherwise they throw IllegalStateException.
            lvResult.addHeaderView(ll);
        }
    }

    /**
     * Gets the bit auto main fragment.
     *
     * @return the bit auto main fragment
     */
    public BitAutoMainFragment getBitAutoMainFragment() {
        // Returns null when the parent is anything else, so callers such as the bottom bar check
        // before using it.
        if (getParentFragment() instanceof BitAutoMainFragment) {
            return (BitAutoMainFragment) getParentFragment();
        }
        return null;
    }

    /**
     * Bind data.
     *
     * @param cityEntity the city entity
     */
    void bindData(CityEntity cityEntity) {
        // Works like the location branch of receiver, but takes the city passed in instead of the
        // manager's current city.
        this.cityEntity = cityEntity;
        urlParamMap.put("cityId", cityEntity.getId());
        tvConCity.setText(cityEntity.getName());
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadData();
    }

    /**
     * Load my price range.
     */
    final void loadMyPriceRange() {
        // Applies only when a range is stored; otherwise any min and max already in urlParamMap
        // stay as they are.
        if (!TextUtils.isEmpty(userInfoPrefs.bitAutoPriceRange().get())) {
            SelectItem item = SearchCarFragment.getSelectItemByValueRange(userInfoPrefs.bitAutoPriceRange().get(),
                    priceConditions, priceConditionSet);
            // "0" marks an open end. For example, min "0" and max "10" sends only max=10 and shows
            // the item's name; both "0" removes both keys and resets the label to the generic one.
            if (!"0".equals(item.getMinValue())) {
                urlParamMap.put("min", item.getMinValue());
            } else {
                urlParamMap.remove("min");
            }
            if (!"0".equals(item.getMaxValue())) {
                urlParamMap.put("max", item.getMaxValue());
            } else {
                urlParamMap.remove("max");
            }
            if ("0".equals(item.getMinValue()) && "0".equals(item.getMaxValue())) {
                tvConPrice.setText("价格");
            } else {
                tvConPrice.setText(item.getName());
            }

        }
    }

    /**
     * Load data.
     */
    void loadData() {
        // Always asks for page 0 with 10 rows, whatever was paged before, so a filter change
        // restarts the list.
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<CutPriceFragment, PageModel<CutPriceResultEntity>>(this) {
            @Override
            public PageModel<CutPriceResultEntity> request() throws Exception {
                return new BitautoHttpGetApi().getCutPriceList(urlParamMap, 0, 10, new CutPriceResultParser());
            }

            @Override
            public void onApiSuccess(PageModel<CutPriceResultEntity> result) {
                loadDataUi(result.getPaging(), result.getData());
            }

            @Override
            public void onApiFailure(Exception exception) {
                // The base context handles the failure first, then the list is swapped for the
                // retry panel.
                super.onApiFailure(exception);
                netErrorUi();
            }
        });
    }

    /**
     * Net error ui.
     */
    void netErrorUi() {
        // The retry click shows the loading panel and reloads from the first page.
        lvResult.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        });
    }

    /**
     * Load data ui.
     *
     * @param paging        the paging
     * @param cutPriceItems the cut price items
     */
    void loadDataUi(Paging paging, List<CutPriceResultEntity> cutPriceItems) {
        // The response arrives asynchronously, so the fragment's activity may already be gone or
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (cutPriceItems != null && cutPriceItems.size() > 0) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            lvResult.setVisibility(View.VISIBLE);
            lvResult.setTotal(paging.getTotal());
            // A new adapter is built on each first-page load, dropping appended pages, and
            // currPage is reset to 1 as the base for the next load-more.
            adapter = new CutPriceAdapter(getActivity(), getBitAutoMainFragment());
            adapter.setData(cutPriceItems);
            lvResult.setAdapter(adapter);
            lvResult.setCurrPage(1);
            // Recent inquiries are requested only after a non-empty first page.
            loadRecentInquiryData();
        } else {
            // A null or empty list hides the results and shows the no-data panel.
            lvResult.setVisibility(View.GONE);
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
        }
    }

    /**
     * Load data more.
     */
    void loadDataMore() {
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<CutPriceFragment, PageModel<CutPriceResultEntity>>(this) {
            @Override
            public PageModel<CutPriceResultEntity> request() throws Exception {
                // Asks for currPage + 1; for example, page 2 right after a first load that set
                // currPage to 1.
                return new BitautoHttpGetApi().getCutPriceList(urlParamMap, lvResult.getCurrPage() + 1, 10,
                        new CutPriceResultParser());
            }

            @Override
            public void onApiSuccess(PageModel<CutPriceResultEntity> result) {
                loadDataMoreUi(result.getPaging(), result.getData());
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                moreNetErrorUi();
            }
        });
    }

    /**
     * Load data more ui.
     *
     * @param paging       the paging
     * @param priceResults the price results
     */
    void loadDataMoreUi(Paging paging, List<CutPriceResultEntity> priceResults) {
        // Only non-empty pages are appended, but onLoadMoreComplete runs either way so the list's
        // load-more state is reset.
        if (priceResults != null && priceResults.size() > 0) {
            adapter.appendData(priceResults);
            adapter.notifyDataSetChanged();
        }
        lvResult.onLoadMoreComplete();
    }

    /**
     * More net error ui.
     */
    void moreNetErrorUi() {
        // Only the list's footer state changes; the rows already loaded stay.
        lvResult.onLoadMoreCompleteForNetError();
    }

    /**
     * Load recent inquiry data.
     */
    void loadRecentInquiryData() {
        // The inquiries are fetched only while no messages are stored. Once a non-empty list is
        // kept, later refreshes neither refetch nor restart the timer.
        if (recentInquiryEntityList == null || recentInquiryEntityList.size() <= 0) {
            ApiExecutor.execute(new BitAutoFragmentBaseApiContext<CutPriceFragment, PageModel<RecentInquiryEntity>>(this) {
                @Override
                public PageModel<RecentInquiryEntity> request() throws Exception {
                    return new BitautoHttpGetApi().getRecentInquiryList(new RecentInquiryParser());
                }

                @Override
                public void onApiSuccess(PageModel<RecentInquiryEntity> result) {
                    loadRecentInquiryDataUi(result.getPaging(), result.getData());
                }

                @Override
                public void onApiFailure(Exception exception) {
                    // A failure gets only the base handling, and the banner is left as it is.
                    super.onApiFailure(exception);
                }
            });
        }
    }

    /**
     * Load recent inquiry data ui.
     *
     * @param paging                  the paging
     * @param recentInquiryEntityList the recent inquiry entity list
     */
    void loadRecentInquiryDataUi(Paging paging, List<RecentInquiryEntity> recentInquiryEntityList) {
        // Any earlier timer is cancelled below, so only one rotation runs at a time.
        this.recentInquiryEntityList = recentInquiryEntityList;
        flRecentInquiry.setVisibility(View.VISIBLE);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // TimerTask runs on the timer's own thread, so each tick posts to the UI thread. The first
        // tick fires at once and then every 5000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AppConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerShowRecentInquiry();
                    }
                });
            }
        }, 0, 5000);
    }

    /**
     * Timer show recent inquiry.
     */
    void timerShowRecentInquiry() {
        // Ticks can arrive after the fragment is detached, or while no messages are stored; both
        // cases do nothing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (recentInquiryEntityList == null || recentInquiryEntityList.isEmpty()) {
            return;
        }
        // The index wraps at the list size. With 4 messages, ticks show 0 in tv1, 1 in tv2, 2 in
        // tv1, 3 in tv2, then the index resets to 0.
        if (recentInquiryIdx == recentInquiryEntityList.size()) {
            recentInquiryIdx = 0;
        }
        // On an even index, tvRecentInquiry2 slides out, tvRecentInquiry1 slides in with the
        // message, and the post-increment advances the index for the next tick.
        if (recentInquiryIdx % 2 == 0) {
            Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
            tvRecentInquiry2.setAnimation(animation2);
            tvRecentInquiry2.setVisibility(View.GONE);

            tvRecentInquiry1.setText(recentInquiryEntityList.get(recentInquiryIdx++).getMessage());
            Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.bitauto__push_bottom_in);
            tvRecentInquiry1.setAnimation(animation3);
            tvRecentInquiry1.setVisibility(View.VISIBLE);
        } else if (recentInquiryIdx % 2 == 1) {
            Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
            tvRecentInquiry1.setAnimation(animation2);
            tvRecentInquiry1.setVisibility(View.GONE);

            tvRecentInquiry2.setText(recentInquiryEntityList.get(recentInquiryIdx++).getMessage());
            Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.bitauto__push_bottom_in);
            tvRecentInquiry2.setAnimation(animation3);
            tvRecentInquiry2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Init type conditions.
     *
     * @return the list
     */
    private List<SelectItem> initTypeConditions() {
        // The values "0" to "4" are sent as the type parameter, and the names are shown in the
        // sort dialog and in tvConType.
        List<SelectItem> typeConditions = new ArrayList<>();
        SelectItem item = new SelectItem("降幅最大");
        item.setValue("0");
        typeConditions.add(item);
        item = new SelectItem("最新发布");
        item.setValue("1");
        typeConditions.add(item);
        item = new SelectItem("最贵");
        item.setValue("2");
        typeConditions.add(item);
        item = new SelectItem("最便宜");
        item.setValue("3");
        typeConditions.add(item);
        item = new SelectItem("销量最多");
        item.setValue("4");
        typeConditions.add(item);
        return typeConditions;
    }

    @Override
    public void onClick(View view) {
        // The click is checked against the previous click time, then the current time is stored
        // for the next one.
        Utils.checkClickDuration(lastClickTime);
        lastClickTime = System.currentTimeMillis();
        if (view.getId() == R.id.llConPrice) {
            StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("降价列表-切换价格"));
            RightSelectDialog.Builder b = new RightSelectDialog.Builder(getActivity());
            b.setTitle("选择价格").setData(priceConditions).setOnItemSelectedListener(new RightSelectDialog
                    .OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, SelectItem item) {
                    // Uses the same open-end rules as loadMyPriceRange, but the choice made here
                    // is not written back to userInfoPrefs.
                    if (!"0".equals(item.getMinValue())) {
                        urlParamMap.put("min", item.getMinValue());
                    } else {
                        urlParamMap.remove("min");
                    }
                    if (!"0".equals(item.getMaxValue())) {
                        urlParamMap.put("max", item.getMaxValue());
                    } else {
                        urlParamMap.remove("max");
                    }
                    if ("0".equals(item.getMinValue()) && "0".equals(item.getMaxValue())) {
                        tvConPrice.setText("价格");
                    } else {
                        tvConPrice.setText(item.getName());
                    }
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    loadData();
                }
            });
            b.create().show();
        } else if (view.getId() == R.id.llConSerial) {
            StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("降价列表-切换品牌"));
            RightSelectDialogFragment rightSelectDialogFragment = new RightSelectDialogFragment();
            rightSelectDialogFragment.setOnBrandSelectedListenser(new OnBrandSelectedListenser() {
                @Override
                public void onBrandSelected(BrandEntity brandEntity) {
                    // A brand id of 0 clears the brand filter. Any brand choice also drops
                    // serialId, so an older series filter cannot outlive a brand change.
                    if (brandEntity.getBsID() == 0) {
                        tvConSerial.setText("品牌");
                        urlParamMap.remove("serialId");
                        urlParamMap.remove("bsId");
                    } else {
                        tvConSerial.setText(brandEntity.getBsName());
                        urlParamMap.remove("serialId");
                        urlParamMap.put("bsId", brandEntity.getBsID() + "");
                    }
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    loadData();
                }
            });
            rightSelectDialogFragment.setOnSerialSelectedListenser(new OnSerialSelectedListenser() {
                @Override
                public void onSerialSelected(SerialEntity serialEntity) {
                    // Choosing a series adds serialId and keeps whatever bsId is already set.
                    tvConSerial.setText(serialEntity.getCsShowName());
                    urlParamMap.put("serialId", serialEntity.getCsID() + "");
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    loadData();
                }
            });
            // The dialog is shown through the child fragment manager, which ties it to this
            // fragment.
            rightSelectDialogFragment.show(getChildFragmentManager(), "dialog");
        } else if (view.getId() == R.id.llConCity) {
            // The city is chosen in AreaActivity, with allowQuanGuo set to false. This fragment
            // gets the choice only through localReceiver's area-selected broadcast.
            Intent intent = new Intent(getActivity(), AreaActivity.class);
            intent.putExtra("allowQuanGuo", false);
            intent.putExtra("entrance", "降价列表");
            startActivity(intent);
        } else if (view.getId() == R.id.llConType) {
            StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("降价列表-切换排序"));
            RightSelectDialog.Builder b = new RightSelectDialog.Builder(getActivity());
            b.setTitle("选择类别").setData(typeConditions).setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, SelectItem item) {
                    // The item's value becomes the type parameter, one of "0" to "4".
                    urlParamMap.put("type", item.getValue());
                    tvConType.setText(item.getName());
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    loadData();
                }
            });
            b.create().show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatisticsUtil.onEvent(getActivity(), "易车首页-降价");
            // A 3001 ms check is scheduled only when none is pending. It logs the over-3-seconds
            // event if the tab was not hidden in the meantime; for example, shown at 0 s and
            // hidden at 2 s sets clearIsVisibleToUser, so nothing is logged.
            if (!oldIsVisibleToUser) {
                AppConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (oldIsVisibleToUser && !clearIsVisibleToUser) {
                            StatisticsUtil.onEvent(getActivity(), "易车首页-降价（大于3秒）");
                        }
                        oldIsVisibleToUser = false;
                    }
                }, 3001);
            }
            // Becoming visible clears the hidden flag and marks a timed period as running.
            clearIsVisibleToUser = false;
            oldIsVisibleToUser = true;
        } else {
            clearIsVisibleToUser = true;
            // On hide, if the list has rows, logs how many pages were loaded: currPage 3 gives
            // "3", and 7 gives ">5".
            if (lvResult != null && lvResult.getAdapter() != null && lvResult.getAdapter().getCount() > 0) {
                int currPage = lvResult.getCurrPage();
                StatisticsUtil.onEvent(getActivity(), "降价列表-加载" + (currPage < 6 ? currPage : ">5") + "页");
            }
        }
    }

    @Override
    public String getStatName() {
        return "降价";
    }

    @Override
    protected void onStartLoading() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops further posts to the UI thread after the views are gone.
        if (advertController != null) {
            advertController.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Any exception from unregistering is caught and ignored; if the first call throws, the
        // second unregister is skipped.
        try {
            getActivity().unregisterReceiver(receiver);
            AppConfig.getLocalBroadcastManager().unregisterReceiver(localReceiver);
        } catch (Exception ex) {

        }
    }
}
