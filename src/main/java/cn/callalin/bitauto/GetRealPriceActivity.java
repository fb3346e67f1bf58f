/*
 * Runs a screen where a user asks dealers for a car's lowest price or a test drive: it shows the
 * chosen car, loads recommended dealers for the current city and for the nearest neighbouring
 * city, pre-checks some of them, and turns the checked dealers into orders. Dealer lists are
 * fetched through AppConfig.execute and handed back through AppConfig.postOnUiThread to
 * updateDealers and updateOtherDealers. Those two share selectedDealerCount and selectDealerMax to
 * decide how many dealers start checked. commit validates the name and phone fields, builds the
 * orders and passes them to postDataToDb, which stores them in BitAutoDB, starts
 * OrderSubmitManager and reports back through showCommit. Picking another city through
 * AreaActivity clears both lists and reloads them.
 */
package cn.callalin.bitauto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.adapter.DealersAdapter;
import cn.callalin.bitauto.api.BitAutoApiData;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.base.parser.JSONParserList;
import cn.callalin.bitauto.controller.CompeteSerialLoader;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.controller.QueryAfterController;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.entity.OrderCopy;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.validator.UserNameValidator;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.CancelSelectDealerDialog;

import com.alibaba.fastjson.JSONObject;
import com.andreabaccega.widget.FormEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 询底价
 */
public class GetRealPriceActivity extends BaseCustomActionBarFragmentActivity {

    /**
     * Filled by findViewById in onCreate before afterViews runs; later methods use most of them
     * without a null check.
     */
    ImageView ivBanner;
    FormEditText telEdit;
    FormEditText ameEdit;
    LinearLayout llMsgLoading;
    Button commitButton;
    TextView tvSerialName;
    LinearLayout llMsgNoData;
    TextView localCityName;
    RelativeLayout rlMainContent;
    TextView tvCarName;
    LinearLayout llMsgNetError;
    LinearLayout llMainContent;
    TextView tvMessage;
    LinearLayout llDealerList;
    LinearLayout llOtherDealerList;

    ImageView carLogoView;
    RelativeLayout choseCityBg;
    /**
     * Both lists are reset to page 1 before each load and get onLoadMoreComplete once a new
     * adapter is set.
     */
    LinearLayoutListView dealersList;
    LinearLayoutListView otherDealersList;
    private ScrollView scrollView;

    /**
     * Matched in onActivityResult against the literal request code 0 that choseCityBg passes to
     * startActivityForResult.
     */
    public static final int REQUEST_CODE_LOCATION = 0;
    /**
     * Milliseconds in one day: 1000 * 60 * 60 * 24 = 86,400,000, well within int range.
     */
    public static final int DAY = 1000 * 60 * 60 * 24;

    /**
     * serialEntity and carEntity come from the "serial" and "car" intent extras; cityEntity is the
     * current city from BitAutoAreaManager or the one returned by the city picker.
     */
    SerialEntity serialEntity;
    CarEntity carEntity;
    CityEntity cityEntity;
    /**
     * Replaced on each non-empty load, null before the first one and reset to null when the city
     * changes; commit reads this to tell whether a list has any dealers.
     */
    DealersAdapter dealersAdapter;
    DealersAdapter otherDealersAdapter;

    private ProgressDialog progressDialog;

    UserInfoPrefs userInfoPrefs;
    private OrderController orderController;
    private QueryAfterController queryAfterController;
    private CompeteSerialLoader competeSerialLoader;
    /**
     * URL of the last local-city dealer request; buildOrders copies it into every order, local and
     * nearby alike.
     */
    private String pageUrl;
    /**
     * From remote config key yiche_is_select_peripheral_dealer; when true, nearby dealers are
     * pre-checked into free slots and counted in dealer_count_all.
     */
    private boolean isSelectOtherDealer = false;
    /**
     * Cap on pre-checked dealers and on local dealers that can be checked by tapping; default 3,
     * overridable by yiche_select_dealer_count.
     */
    int selectDealerMax = 3;
    /**
     * dealer_count_local is the size of the local list. dealer_count_all adds the nearby list size
     * only when isSelectOtherDealer is true. Both feed statistics events, and dealer_count_all
     * also sets the default count that commit compares against.
     */
    private int dealer_count_all;
    private int dealer_count_local;

    /**
     * Entrance string returned by the city picker, reported in a switch-city event when the user
     * submits.
     */
    private String cityEntrance;
    /**
     * Shared by every Order and Dealer record this screen builds, so one submission groups all its
     * dealers under one id.
     */
    private String orderId;
    private OrderEntrance orderEntrance;

    /**
     * City id of the nearby list, written on the UI thread when those dealers arrive and used as
     * the location of nearby orders.
     */
    int otherLocationId;

    /**
     * Reads the entrance and recommend extras, binds the views and click handlers, applies remote
     * config, then calls afterViews to fill the screen and start loading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__activity_get_real_price);

        // A random UUID with its four dashes removed, so 32 hex characters, made once per screen
        // instance.
        orderId = UUID.randomUUID().toString().replaceAll("-", "");

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("orderEntrance")){
            orderEntrance = (OrderEntrance) getIntent().getExtras().getSerializable("orderEntrance");
        }

        // recommend keeps its false default when the extra is missing.
        if (getIntent().getExtras() != null) {
            recommend = getIntent().getExtras().getBoolean("recommend", recommend);
        }

        telEdit        = (FormEditText)      findViewById(R.id.telEdit);
        ameEdit        = (FormEditText)      findViewById(R.id.ameEdit);
        llMsgLoading   = (LinearLayout)      findViewById(R.id.llMsgLoading);
        commitButton   = (Button)            findViewById(R.id.commitButton);
        tvSerialName   = (TextView)          findViewById(R.id.tvSerialName);
        llMsgNoData    = (LinearLayout)      findViewById(R.id.llMsgNoData);
        localCityName  = (TextView)          findViewById(R.id.localCityName);
        rlMainContent  = (RelativeLayout)    findViewById(R.id.rlMainContent);
        tvCarName      = (TextView)          findViewById(R.id.tvCarName);
        llMsgNetError  = (LinearLayout)      findViewById(R.id.llMsgNetError);
        ivBanner       = (ImageView)         findViewById(R.id.ivBanner);
        llMainContent  = (LinearLayout)      findViewById(R.id.llMainContent);
        tvMessage      = (TextView)          findViewById(R.id.tvMessage_GetRealPriceActivity);
        llDealerList   = (LinearLayout)      findViewById(R.id.llDealerList);
        llOtherDealerList = (LinearLayout)   findViewById(R.id.llDealerList_other);
        carLogoView    = (ImageView)         findViewById(R.id.carLogoView);
        choseCityBg    = (RelativeLayout)    findViewById(R.id.choseCityBg);
        dealersList    = (LinearLayoutListView) findViewById(R.id.dealersList);
        otherDealersList    = (LinearLayoutListView) findViewById(R.id.dealersList_other);
        scrollView     = (ScrollView)        findViewById(R.id.xuDiJiaLayout);

        orderController = new OrderController();

        // The finish view is optional in the layout; when present it submits exactly like
        // commitButton.
        View tvFinish = findViewById(R.id.tvFinish);
        if (tvFinish != null) {
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commit();
                }
            });
        }

        if (commitButton != null) {
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commit();
                }
            });
        }

        if (choseCityBg != null) {
            choseCityBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choseCityBg();
                }
            });
        }

        // Remote config may override both selection settings; the current field values serve as
        // the defaults.
        selectDealerMax = RemoteConfigUtil.getIntegerValue("yiche_select_dealer_count", selectDealerMax);
        isSelectOtherDealer = RemoteConfigUtil.getBooleanValue("yiche_is_select_peripheral_dealer", isSelectOtherDealer);

        // The selection count starts at zero and is set by updateDealers once dealers arrive.
        selectedDealerCount = 0;

        afterViews();
    }

    /**
     * Fills the header from the intent extras and stored user info, installs the list listeners,
     * and starts the dealer load when a current city is known.
     */
    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(this);
        initActionBar();

        // The serial extra is required: its show name, picture and id are read below without a
        // null check. The compete loader and the after-submit controller are only created when it
        // is present.
        serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");

        if (serialEntity != null){
            competeSerialLoader = new CompeteSerialLoader(serialEntity.getCsID());
            competeSerialLoader.queryServer();
            queryAfterController = new QueryAfterController(this, competeSerialLoader);
            queryAfterController.preLoadAd();
        }

        carEntity = (CarEntity) getIntent().getSerializableExtra("car");

        // Defaults to a plain price request when no orderType extra is given.
        orderType = getIntent().getIntExtra("orderType", OrderType.GET_PRICE.getId());

        progressDialog = new ProgressDialog(this);

        if (getIntent() == null) {
            finish();
        }

        //未指定为询底价
        String title = getResources().getString(R.string.bitauto__xun_di_jia);
        // Title precedence: the "title" extra replaces the default string, and a test-drive order
        // type replaces both and also swaps the banner image.
        if (getIntent().getExtras().containsKey("title")){
            title = getIntent().getExtras().getString("title");
        }

        if (orderType == OrderType.TEST_DRIVE.getId()) {
            title = getResources().getString(R.string.bitauto__yue_shi_jia);
            ivBanner.setImageResource(R.drawable.bitauto__b_test_drive);
        }
        setTitle(title);

        String commitButtonText = null;
        if (getIntent().getExtras().containsKey("commit")){
            commitButtonText = getIntent().getExtras().getString("commit");
        }

        // An empty or missing "commit" extra makes the button show the title instead.
        if (!TextUtils.isEmpty(commitButtonText)){
            commitButton.setText(commitButtonText);
        }else{
            commitButton.setText(title);
        }

        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        // With no current city nothing is loaded; the user must pick one through choseCityBg
        // first.
        if (cityEntity == null) {
            localCityName.setText("请选择地区");
        } else {
            localCityName.setText(cityEntity.getName());
        }

        dealersList.setCurrPage(1);
        otherDealersList.setCurrPage(1);

        ameEdit.addValidator(new UserNameValidator());

        // Pre-fills name and phone with the values showCommit stored after the last successful
        // submit.
        ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
        telEdit.setText(userInfoPrefs.bitAutoMobile().get());

        tvSerialName.setText(serialEntity.getCsShowName());

        if (carEntity == null) {
            tvCarName.setVisibility(View.GONE);
        } else {
            tvCarName.setText(carEntity.getCarYear() + "款 " + carEntity.getCarName());
        }

        // Asks PictureUtil for size variant 3 of the serial picture before loading it into the
        // logo view.
        String picUrl = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);

        ImageLoaderUtils.getImageLoader().displayImage(picUrl, carLogoView, BitautoInitializer.displayImageOptions);

        //设置列表项的监听事件
        dealersList.setOnItemClickListener(new LinearLayoutListView.OnItemClickListener() {
            // Tapping a local dealer toggles its check. Unchecking lowers selectedDealerCount;
            // checking raises it only while the count is below selectDealerMax, whatever
            // isSelectOtherDealer is, and at the limit a CancelSelectDealerDialog is shown for
            // that position instead.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //防止访问数组越界
                if (position >= dealersAdapter.getCount()) {
                    return;
                }

                DealerEntity dealer = dealersAdapter.getItem(position);
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkBox);

                if (dealer.isChecked()) {
                    checkbox.setChecked(false);
                    dealer.setChecked(false);
                    selectedDealerCount--;
                } else {
                    if (isSelectOtherDealer && selectedDealerCount < selectDealerMax) {
                        checkbox.setChecked(true);
                        dealer.setChecked(true);
                        selectedDealerCount++;
                    } else {
                        if (selectedDealerCount < selectDealerMax) {
                            checkbox.setChecked(true);
                            dealer.setChecked(true);
                            selectedDealerCount++;
                        } else {
                            // At the limit the dialog's callback, cancelSelectDealderListener, can
                            // still check this dealer by the position stored here.
                            CancelSelectDealerDialog dialog = new CancelSelectDealerDialog(GetRealPriceActivity.this, dealer.getShopName());
                            dialog.setListener(cancelSelectDealderListener);
                            dialog.setPosition(position);
                            dialog.show();
                        }
                    }
                }

                // After any tap, each checked dealer loses its default flag, so buildOrders copies
                // false into those orders. The nearby list is cleared this way only when
                // isSelectOtherDealer is true.
                for (DealerEntity orderDealer : dealersAdapter.getData()) {
                    if (orderDealer.isChecked()) {
                        orderDealer.setDefaultChecked(false);
                    }
                }

                if (isSelectOtherDealer && otherDealersAdapter != null) {
                    for (DealerEntity orderOtherDealer : otherDealersAdapter.getData()) {
                        if (orderOtherDealer.isChecked()) {
                            orderOtherDealer.setDefaultChecked(false);
                        }
                    }
                }
            }
        });

        otherDealersList.setOnItemClickListener(new LinearLayoutListView.OnItemClickListener() {
            // Nearby dealers toggle freely: there is no limit and selectedDealerCount is left
            // unchanged, so they never use up local slots. Afterwards checked dealers in both
            // lists lose their default flag, as in the local handler.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //防止访问数组越界
                if (position >= otherDealersAdapter.getCount()) {
                    return;
                }

                DealerEntity dealer = otherDealersAdapter.getItem(position);
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkBox);

                if (dealer.isChecked()) {
                    checkbox.setChecked(false);
                    dealer.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                    dealer.setChecked(true);
                }

                for (DealerEntity orderOtherDealer : otherDealersAdapter.getData()) {
                    if (orderOtherDealer.isChecked()) {
                        orderOtherDealer.setDefaultChecked(false);
                    }
                }
                if (dealersAdapter != null) {
                    for (DealerEntity orderDealer : dealersAdapter.getData()) {
                        if (orderDealer.isChecked()) {
                            orderDealer.setDefaultChecked(false);
                        }
                    }
                }
            }
        });

        telEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The loading state set here stays until one of the update methods or netErrorDealersUI
        // clears it.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        if (cityEntity != null) {
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            AppConfig.execute(new Runnable() {
                @Override
                public void run() {
                    getDealers(cityEntity);
                }
            });
        }
    }

    /**
     * Copied into every order built by buildOrders and buildOrdersNoDealer.
     */
    private boolean recommend = false;
    /**
     * Number of checked local dealers, kept in step by the local click handler, the limit dialog
     * callback and updateDealers.
     */
    private int selectedDealerCount = 0;
    /**
     * Every displayed dealer, checked or not, as built by buildOrders and saved by postDataToDb.
     */
    private List<Dealer> submitDealerList = new ArrayList<Dealer>();
    /**
     * Becomes each order's submit point and chooses which first-success flag showCommit sets.
     */
    int orderType = OrderType.GET_PRICE.getId();

    /**
     * Requests recommended dealers for the city and car with endRecord 1000, keeps the URL in
     * pageUrl for the orders, and posts the result to updateDealers. carEntity must be set, since
     * its id goes into the request.
     */
    void getDealers(final CityEntity city) {
        dealersList.setCurrPage(1);
        BitAutoApiUrl url = new BitAutoApiUrl("recommend_dealers_carid");
        url.addParam("cityId", city.getId() + "");
        url.addParam("carid", carEntity.getCarID() + "");
        url.addParam("endRecord", 1000 + "");
        pageUrl = url.toString();
        Constant.instance();
        Constant.instance();
        LogUtils.d("bitauto", pageUrl);
        try {
            final List<DealerEntity> pageDealers = BitAutoApiData.getRecommendDealers(pageUrl);
            //同步数据,添加到列表中
            AppConfig.execute(new Runnable() {
                // The nearby request starts only after the local request has succeeded; on an IO
                // error, both lists are shown empty. It asks for the dealers of the nearest of the
                // cities near this one; with none, the nearby list is emptied.
                @Override
                public void run() {
                    // A failure of the nearby-city lookup is only logged and then treated like an
                    // empty result.
                    List<JSONObject> nearCities = null;
                    try {
                        nearCities = new BitautoHttpGetApi().getCity(carEntity.getCarID(), city.getId(), new JSONParserList()).getData();
                    } catch (Exception e) {
                        LogUtils.d("Exception", e);
                    }
                    if (nearCities != null && !nearCities.isEmpty()) {
                        // Only the first city in the returned list is used; getDealers_other is
                        // called directly inside this runnable with its cityCode.
                        getDealers_other(nearCities.get(0).getInteger("cityCode"));
                    } else {
                        AppConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateOtherDealers(new ArrayList<DealerEntity>());
                            }
                        });
                    }
                }
            });
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateDealers(pageDealers);
                }
            });
        } catch (IOException e) {
            LogUtils.d("Exception", e);
            MiscUtils.showToast(e.getMessage());
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //更新列表
                    netErrorDealersUI();
                }
            });
        }
    }

    /**
     * Same request as getDealers but for a neighbouring city, and each dealer is tagged with the
     * request URL through setBitAutoUrl. The local pageUrl here shadows the field, so the field
     * keeps the local-city URL. Returns the loaded list, or an empty one after an IOException,
     * which also empties both lists through netErrorDealersUI.
     */
    List<DealerEntity> getDealers_other(final int cityId) {
        otherDealersList.setCurrPage(1);
        BitAutoApiUrl url = new BitAutoApiUrl("recommend_dealers_carid");
        url.addParam("cityId", cityId + "");
        url.addParam("carid", carEntity.getCarID() + "");
        url.addParam("endRecord", 1000 + "");
        String pageUrl = url.toString();
        Constant.instance();
        Constant.instance();
        Log.d("bitauto", pageUrl);
        List<DealerEntity> pageDealers;
        try {
            pageDealers = BitAutoApiData.getRecommendDealers(pageUrl);
            for (DealerEntity dealer : pageDealers) {
                dealer.setBitAutoUrl(pageUrl);
            }
            final List<DealerEntity> loadedDealers = pageDealers;
            //更新列表
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The city id is written in the same UI-thread step as the list, so
                    // buildOrders sees the id of the city whose dealers are shown.
                    otherLocationId = cityId;
                    updateOtherDealers(loadedDealers);
                }
            });
        } catch (IOException e) {
            LogUtils.d("Exception", e);
            MiscUtils.showToast(e.getMessage());
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //更新列表
                    netErrorDealersUI();
                }
            });

            pageDealers = new ArrayList<DealerEntity>();
        }
        return pageDealers;
    }

    void loadCity() {
        ApiExecutor.execute(new LoadCityApi(this) {
            @Override
            protected void onGetCity(CityEntity city) {

            }
        });
    }

    /**
     * Reports the local dealer count as an event: 0 to 5 are reported exactly, for example 3 gives
     * "请求经销商-3个经销商(本市)", and any count above 5 falls into one "5个以上" bucket.
     */
    private void statisticLocalDealer() {
        if (dealer_count_local > 5) {
            StatisticsUtil.onEvent(this, "请求经销商-5个以上(本市)");
        } else {
            StatisticsUtil.onEvent(this, "请求经销商-" + dealer_count_local + "个经销商(本市)");
        }
    }


    /**
     * Same bucketing for local plus nearby dealers; called at the end of updateOtherDealers, after
     * any nearby count has been added to dealer_count_all.
     */
    final void statisticAllDealer() {
        if (dealer_count_all > 5) {
            StatisticsUtil.onEvent(this, "请求经销商-5个以上(本市+周边)");
        } else {
            StatisticsUtil.onEvent(this, "请求经销商-" + dealer_count_all + "个经销商(本市+周边)");
        }
    }

    /**
     * 刷新本地经销商数据
     *
     * @param pageDealers 经销商
     */
    void updateDealers(List<DealerEntity> pageDealers) {
        // A posted update that arrives after the activity started finishing does nothing. Both
        // counters restart at zero on each load, so an empty result reports 0.
        if (!isFinishing()) {
            dealer_count_local = 0;
            dealer_count_all = 0;

            // An empty result hides the local section and shows tvMessage with the
            // bitauto__ke_xun_jia_zhou_bian_jing_xiao_shang text; selectedDealerCount is left as
            // it was.
            if (pageDealers == null || pageDealers.size() == 0) {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                llDealerList.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(R.string.bitauto__ke_xun_jia_zhou_bian_jing_xiao_shang);
            } else {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                llDealerList.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);

                // Sorting comes before the pre-check, so the dealers checked are the first ones in
                // sortDealers order.
                pageDealers = sortDealers(pageDealers);
                dealer_count_local = pageDealers.size();
                dealer_count_all = pageDealers.size();

                // Pre-checks min(selectDealerMax, size) dealers from the top: with a max of 3,
                // five dealers get the first three checked and a count of 3, while two dealers get
                // both checked and a count of 2.
                int max = this.selectDealerMax;

                if (max > pageDealers.size()) {
                    max = pageDealers.size();
                }

                int i = 0;
                for (; i < max; i++) {
                    pageDealers.get(i).setChecked(true);
                    pageDealers.get(i).setDefaultChecked(true);
                }

                selectedDealerCount = max;
                // A fresh adapter replaces any earlier one, so checks from a previous load do not
                // carry over.
                dealersAdapter = new DealersAdapter(this);
                dealersAdapter.setData(pageDealers);
                dealersList.setAdapter(dealersAdapter);
                dealersList.onLoadMoreComplete();
            }

            statisticLocalDealer();
        }
    }

    /**
     * 刷新周边经销商数据
     *
     * @param pageDealers 经销商
     */
    void updateOtherDealers(List<DealerEntity> pageDealers) {
        if (!isFinishing()) {
            // An empty nearby result clears any old adapter data, hides the nearby section and
            // blanks tvMessage.
            if (pageDealers == null || pageDealers.size() == 0) {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

                if (otherDealersAdapter != null) {
                    otherDealersAdapter.clearData();
                    otherDealersAdapter.notifyDataSetChanged();
                }

                llOtherDealerList.setVisibility(View.GONE);
                tvMessage.setText("");
            } else {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                llOtherDealerList.setVisibility(View.VISIBLE);

                pageDealers = sortDealers(pageDealers);

                //周边默认不选经销商，为了把选择的经销商补位到规定的最大显示数量
                if (isSelectOtherDealer) {
                    // Nearby dealers only fill the slots the local list left free. This reads
                    // selectedDealerCount as updateDealers set it. Example: a max of 3 with 1
                    // local dealer checks the first 2 nearby dealers; with 3 or more local
                    // dealers, freeSlots is 0 and none are checked.
                    int freeSlots = (selectDealerMax - selectedDealerCount);
                    // end is the smaller of freeSlots and the list size; a freeSlots of zero or
                    // less leaves the loop below without a pass.
                    int end = pageDealers.size() > freeSlots ? freeSlots : pageDealers.size();
                    //统计数量加上周边
                    dealer_count_all = dealer_count_all + pageDealers.size();

                    for (int i = 0; i < end; i++) {
                        pageDealers.get(i).setChecked(true);
                        pageDealers.get(i).setDefaultChecked(true);
                    }
                }

                // Nearby dealers get their own adapter; when isSelectOtherDealer is false none
                // start checked, but the user may still tick them.
                otherDealersAdapter = new DealersAdapter(this);
                otherDealersAdapter.setData(pageDealers);
                otherDealersList.setAdapter(otherDealersAdapter);
                otherDealersList.onLoadMoreComplete();
            }

            statisticAllDealer();
        }
    }

    /**
     * Clears the loading views and shows both lists as empty through the normal update paths,
     * which also send the zero-count statistics.
     */
    void netErrorDealersUI() {
        if (!isFinishing()) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

            updateDealers(new ArrayList<DealerEntity>());
            updateOtherDealers(new ArrayList<DealerEntity>());
        }
    }

    /**
     * Moves dealers whose bizMode equals "4s店", ignoring case, ahead of the rest and passes each
     * group through Utils.sortArrayRandom. The input list is cleared and refilled, so the returned
     * list is the caller's own list.
     */
    public static List<DealerEntity> sortDealersRandom(List<DealerEntity> dealerList) {
        //把4S店的放在最前面
        List<DealerEntity> four_s_Dealers = new ArrayList<DealerEntity>();
        List<DealerEntity> noFourSDealers = new ArrayList<DealerEntity>();
        for (DealerEntity dealer : dealerList) {
            if (dealer.getBizMode().equalsIgnoreCase("4s店")) {
                four_s_Dealers.add(dealer);
            } else {
                noFourSDealers.add(dealer);
            }
        }
        dealerList.clear();
        four_s_Dealers = Utils.sortArrayRandom(four_s_Dealers);
        noFourSDealers = Utils.sortArrayRandom(noFourSDealers);
        dealerList.addAll(four_s_Dealers);
        dealerList.addAll(noFourSDealers);

        return dealerList;
    }

    /**
     * 顺序：4S店优先，已询过价的经销商排在后面
     */
    public static List<DealerEntity> sortDealers(List<DealerEntity> dealerList) {
        //把4S店的放在最前面
        List<DealerEntity> four_s_Dealers = new ArrayList<DealerEntity>();
        // Two stable passes: 4S shops first ahead of the others, then dealers that BitAutoDB
        // records as already priced for that car, city and dealer are moved behind the rest, each
        // pass keeping relative order. Example: A (other, new), B (4S, asked), C (4S, new) becomes
        // B, C, A, then C, A, B. The list is changed in place and returned.
        List<DealerEntity> noFourSDealers = new ArrayList<DealerEntity>();
        for (DealerEntity dealer : dealerList) {
            if (dealer.getBizMode().equalsIgnoreCase("4s店")) {
                four_s_Dealers.add(dealer);
            } else {
                noFourSDealers.add(dealer);
            }
        }
        dealerList.clear();
        dealerList.addAll(four_s_Dealers);
        dealerList.addAll(noFourSDealers);

        //把已经下过订单的放到后面
        List<DealerEntity> nullDealers = new ArrayList<DealerEntity>();
        List<DealerEntity> realPriceDealers = new ArrayList<DealerEntity>();
        // The order-copy table is initialised before hasGotPrice is queried for each dealer.
        BitAutoDB.getInstance().initOrderCopyTable();

        for (DealerEntity dealer : dealerList) {
            int serialId = dealer.getCarId();
            int locId = dealer.getCityId();
            String dealerId = dealer.getDealerId();
            if (BitAutoDB.getInstance().hasGotPrice(serialId, locId, dealerId)) {
                realPriceDealers.add(dealer);
            } else {
                nullDealers.add(dealer);
            }
        }
        dealerList.clear();
        dealerList.addAll(nullDealers);
        dealerList.addAll(realPriceDealers);

        return dealerList;
    }

    /**
     * Ends a submit attempt on the UI thread; the progress dialog is dismissed first, even when
     * the activity is finishing. Success shows the after-submit controller with this orderId and
     * stores name and phone for the next visit, while failure toasts msg and enables commitButton
     * again.
     */
    void showCommit(String msg, boolean flag) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (isFinishing()) {
            return;
        }
        if (flag) {
            //提示操作成功
            queryAfterController.setBsId(serialEntity.getCsID());
            queryAfterController.setOrderId(orderId);
            queryAfterController.setNoteStr(getResources().getString(R.string.bitauto__gong_xi_nin_ti_jiao_cheng_gong));

            // Records a first-success flag per order type: test drives set the test-drive flag,
            // while serial price requests and every other type set the same price flag.
            if (orderType == OrderType.TEST_DRIVE.getId()) {
                if (!userInfoPrefs.bitAutoTestDriveAlertQuesionSuccess().get()) {
                    userInfoPrefs.edit().bitAutoTestDriveAlertQuesionSuccess().put(true).apply();
                }
            } else if (orderType == OrderType.GET_PRICE_SERIAL.getId()) {
                if (!userInfoPrefs.bitAutoGetPriceAlertQuesionSuccess().get()) {
                    userInfoPrefs.edit().bitAutoGetPriceAlertQuesionSuccess().put(true).apply();
                }
            } else {
                if (!userInfoPrefs.bitAutoGetPriceAlertQuesionSuccess().get()) {
                    userInfoPrefs.edit().bitAutoGetPriceAlertQuesionSuccess().put(true).apply();
                }
            }

            userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
            userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();

            // A failure while showing the after-submit view is only logged; the orders were saved
            // before showCommit was posted.
            try {
                queryAfterController.show();
            } catch (Exception e) {
                LogUtils.d("Exception", e);
            }

        } else {
            //显示失败文案
            MiscUtils.showToast(msg);
            commitButton.setEnabled(true);
        }
    }

    /**
     * 生产订单
     *
     * @return 订单列表
     */
    private List<Order> buildOrders() {
        // Walks both adapters in display order. Each checked dealer becomes an Order, and every
        // dealer, checked or not, becomes a Dealer record whose displayOrder is its position in
        // its own list, restarting at 0 for the nearby list. submitDealerList is cleared first, so
        // repeated commits do not pile up records.
        submitDealerList.clear();
        List<Order> orderList = new ArrayList<Order>();
        if (dealersAdapter != null) {
            int count = dealersAdapter.getCount();
            for (int i = 0; i < count; i++) {
                DealerEntity item = dealersAdapter.getItem(i);
                if (item.isChecked()) {
                    String dealerId = item.getDealerId();
                    Order order = new Order();
                    order.setSubmitPoint(orderType);
                    // Dealer and city ids are parsed as int here, so a non-numeric id throws
                    // NumberFormatException out of commit.
                    order.setDealerId(Integer.parseInt(dealerId));
                    order.setLocationId(Integer.parseInt(cityEntity.getId()));
                    order.setMobile(telEdit.getText().toString());
                    order.setUserName(ameEdit.getText().toString());
                    order.setPageUrl(pageUrl);
                    order.setCarId(carEntity.getCarID());
                    order.setSerialId(serialEntity.getCsID());
                    order.setRecommend(recommend);
                    order.setOrderId(orderId);
                    // True for dealers pre-checked by updateDealers or updateOtherDealers until
                    // the first tap on either list clears it.
                    order.setDefaultChecked(item.isDefaultChecked());
                    order.setNearbyCity(false);
                    order.setSelectedLocationId(cityEntity.getId());
                    order.setSelectedLocationName(cityEntity.getName());
                    OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
                    orderList.add(order);
                }
                Dealer dealer = new Dealer();
                OrderSubmitManager.dealerToDealer(dealer, item);
                dealer.nearbyCity = false;
                dealer.cityId = cityEntity.getId();
                dealer.cityName = cityEntity.getName();
                dealer.carId = carEntity.getCarID();
                dealer.serialId = serialEntity.getCsID();
                dealer.orderId = orderId;
                dealer.displayOrder = i;
                submitDealerList.add(dealer);
            }
        }

        if (otherDealersAdapter != null) {
            int count = otherDealersAdapter.getCount();
            for (int i = 0; i < count; i++) {
                DealerEntity item = otherDealersAdapter.getItem(i);
                if (item.isChecked()) {
                    String dealerId = item.getDealerId();
                    Order order = new Order();
                    order.setSubmitPoint(orderType);
                    order.setDealerId(Integer.parseInt(dealerId));
                    // Nearby orders carry the neighbouring city as their location, while the
                    // selected-location fields still name the city the user chose.
                    order.setLocationId(otherLocationId);
                    order.setMobile(telEdit.getText().toString());
                    order.setUserName(ameEdit.getText().toString());
                    order.setPageUrl(pageUrl);
                    order.setCarId(carEntity.getCarID());
                    order.setSerialId(serialEntity.getCsID());
                    order.setRecommend(recommend);
                    order.setOrderId(orderId);
                    order.setDefaultChecked(item.isDefaultChecked());
                    order.setNearbyCity(true);
                    order.setSelectedLocationId(cityEntity.getId());
                    order.setSelectedLocationName(cityEntity.getName());
                    OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
                    orderList.add(order);
                }
                Dealer dealer = new Dealer();
                OrderSubmitManager.dealerToDealer(dealer, item);
                dealer.nearbyCity = true;
                dealer.cityId = cityEntity.getId();
                dealer.cityName = cityEntity.getName();
                dealer.carId = carEntity.getCarID();
                dealer.serialId = serialEntity.getCsID();
                dealer.orderId = orderId;
                dealer.displayOrder = i;
                submitDealerList.add(dealer);
            }
        }
        return orderList;
    }

    /**
     * Used when neither list has any dealer: one order with dealer id -1 for the chosen city,
     * marked as default, and no Dealer records, since submitDealerList is only cleared.
     */
    private List<Order> buildOrdersNoDealer() {
        submitDealerList.clear();
        List<Order> orderList = new ArrayList<Order>();

        Order order = new Order();
        order.setSubmitPoint(orderType);
        order.setDealerId(-1);
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(telEdit.getText().toString());
        order.setUserName(ameEdit.getText().toString());
        order.setPageUrl(pageUrl);
        order.setCarId(carEntity.getCarID());
        order.setSerialId(serialEntity.getCsID());
        order.setRecommend(recommend);
        order.setOrderId(orderId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);

        orderList.add(order);

        return orderList;
    }

    /**
     * Only a RESULT_OK from the city picker is handled. Dropping both adapters and the count means
     * no dealer from the old city can end up in an order while the new lists load.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择城市
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK) {
            cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            // Kept for the switch-city event that commit sends on submit.
            cityEntrance = data.getStringExtra("entrance");
            localCityName.setText(cityEntity.getName());

            dealersAdapter = null;
            otherDealersAdapter = null;
            selectedDealerCount = 0;

            tvMessage.setVisibility(View.GONE);

            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

            AppConfig.execute(new Runnable() {
                @Override
                public void run() {
                    getDealers(cityEntity);
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called through AppConfig.execute from commit. Stores the orders, an OrderCopy for each, and
     * the dealer records, then starts OrderSubmitManager and posts success; any exception along
     * the way posts the failure text instead.
     */
    void postDataToDb(List<Order> orderList) {
        try {
            BitAutoDB.getInstance().addOrderList(orderList);

            // OrderCopy rows are written only when there is at least one order.
            if (orderList != null && orderList.size() > 0) {
                ArrayList<OrderCopy> orderCopyList = new ArrayList<OrderCopy>();
                for (Order order : orderList) {
                    orderCopyList.add(new OrderCopy(order));
                }

                BitAutoDB.getInstance().addOrderCopyList(orderCopyList);
            }

            BitAutoDB.getInstance().addDealerList(submitDealerList);

            OrderSubmitManager.getInstance().beginSubmit();
            final String msg = getResources().getString(R.string.bitauto__ti_shi_content);
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(msg, true);
                }
            });

            // The serial is added to history after the success message has been posted.
            orderController.addToHistory(serialEntity);
        } catch(Exception ex) {
            final String msg = getResources().getString(R.string.bitauto__xun_jia_shi_bai);
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(msg, false);
                }
            });
        }
    }

    void commitButton() {
        commit();
    }

    /**
     * Validates both fields, builds the orders, then either reports an error or submits the
     * checked-dealer orders or a single no-dealer order. It logs statistics, shows the progress
     * dialog and hands the saving to AppConfig.execute.
     */
    private void commit() {
        boolean flag = true;
        FormEditText[] allFields = {ameEdit, telEdit};

        for (FormEditText eText : allFields) {
            // testValidity is called before the && test, so every field is checked and shows its
            // error even after an earlier field has failed.
            flag = eText.testValidity() &&  flag;
        }

        if (flag) {
            // Orders are built before the checks below, which decide whether this list is used,
            // replaced or rejected.
            List<Order> orderList = buildOrders();
            String msg = "";
            // Checks in order: no city gives the choose-city message; if either list has dealers
            // but none is checked, the need-dealers message; if no list has any dealer, the
            // no-dealer order replaces the empty list.
            if (cityEntity == null) {
                msg = getString(R.string.bitauto__qing_xuan_ze_cheng_shi);
            } else if ((dealersAdapter != null && dealersAdapter.getCount() != 0) || (otherDealersAdapter != null && otherDealersAdapter.getCount() != 0)) {
                if (orderList.size() == 0) {
                    msg = getResources().getString(R.string.bitauto__xun_jia_need_dealers);
                }
            } else {
                orderList = buildOrdersNoDealer();
            }

            if (!TextUtils.isEmpty(msg)) {
                showCommit(msg, false);
            } else {
                /** 经销商和周边数量提交统计 */
                int dealerNum = dealer_count_all < selectDealerMax ? dealer_count_all : selectDealerMax;
                String xunJiaCount = "等于默认";
                if (orderList.size() > dealerNum) {
                    xunJiaCount = "大于默认";
                } else if (orderList.size() < dealerNum) {
                    xunJiaCount = "小于默认";
                }
                StatisticsUtil.onEvent(this, "勾选经销商数量-" + xunJiaCount);

                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("提交中，请稍候...");
                progressDialog.show();

                //切换城市的统计
                if (!TextUtils.isEmpty(cityEntrance)){
                    StatisticsUtil.onEvent(this, "切换城市提交-" + cityEntrance);
                }

                StatisticsUtil.onEvent(this, Utils.buildOrderEventName(orderEntrance, getTitle() + "提交"));

                // Only logs the network state; the orders are saved either way.
                if (NetworkUtils.isNetworkAvailable()) {
                    StatisticsUtil.onEvent(this, "线索提交时网络状况-正常");
                } else {
                    StatisticsUtil.onEvent(this, "线索提交时网络状况-异常");
                }

                final List<Order> finalOrderList = orderList;
                AppConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        postDataToDb(finalOrderList);
                    }
                });
            }
        } else {
            // Scrolling by minus the current offset brings the scroll view back to offset 0.
            scrollView.smoothScrollBy(0, -scrollView.getScrollY());
        }
    }

    /**
     * Opens AreaActivity with allowQuanGuo false and the title as entrance; onActivityResult reads
     * the chosen city and entrance back under request code 0.
     */
    void choseCityBg() {
        Intent intent = new Intent(this, AreaActivity.class);
        intent.putExtra("allowQuanGuo", false);
        intent.putExtra("entrance", getTitle());
        startActivityForResult(intent, 0);
    }

    /**
     * Returns the same name for every order type.
     */
    @Override
    public String getStatName() {
        return "询底价";
    }

    void tvFinish() {
        commit();
    }

    /**
     * Callback of the limit dialog: when the user confirms, it checks the dealer at the stored
     * position and redraws the list. It does not test selectDealerMax, so selectedDealerCount can
     * end up above the limit.
     */
    CancelSelectDealerDialog.CancelSelectDealerListener cancelSelectDealderListener = new CancelSelectDealerDialog.CancelSelectDealerListener() {
        @Override
        public void callback(boolean selected, int position) {
            if (selected) {
                dealersAdapter.getItem(position).setChecked(true);
                dealersAdapter.notifyDataSetChanged();
                selectedDealerCount++;
            }
        }
    };
}
