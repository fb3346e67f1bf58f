package cn.callalin.bitauto;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.stat.UvTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.model.MoonEvent;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.adapter.YearCarAdapter;
import cn.callalin.bitauto.api.BitautoErshoucheHttpGetApi;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.CountUVAddApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.carserial.carmodel.ModelActivity;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.clue.bargain.BargainActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.CompeteSerialEntityList;
import cn.callalin.bitauto.data.CompeteSerialResultParser;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import cn.callalin.bitauto.data.ErshoucheListResultParser;
import cn.callalin.bitauto.data.ErshoucheResultEntity;
import cn.callalin.bitauto.data.GroupedCarTypeListResultEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.ErshoucheUtils;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.StringUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.CompeteSerialView;
import cn.callalin.bitauto.view.ConfirmDialog;
import cn.callalin.bitauto.view.SameSerialErshoucheView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车系
 */
public class CarSerialActivity extends BaseCustomActionBarFragmentActivity implements View.OnClickListener {

    /**
     * CsID of the shown serial: read from the "CsID" extra with 0 as default, then replaced by the
     * id of the passed or loaded SerialEntity, and sent by the brief, mapping and competing-serial
     * requests.
     */
    int serialCsID;
    private String serialName;
    /**
     * Null until the "serial" extra or loadBriefData supplies it; the retry in netErrorUi uses its
     * presence to choose between reloading the model list and reloading the serial itself.
     */
    SerialEntity serialEntity;

    /**
     * These three panels are always passed together to Utils.loadingState, clearState and
     * netErrrorState.
     */
    LinearLayout llMsgLoading, llMsgNoData;
    LinearLayout llMsgNetError;

    PinnedHeaderListView lvCars;
    /**
     * Bottom button bar; hidden while loading and after a network error, and shown again by
     * loadDataUi once the model list arrives.
     */
    View llBottom;

    /**
     * Null until loadDataUi builds it from the model list, which is why getRandomCarEntity checks
     * it first.
     */
    YearCarAdapter adapter;
    CityEntity cityEntity;
    private View headerView;
    private View footerView;

    private LinearLayout llSuperTestDrive;
    private FrameLayout flCoverImage;
    private RelativeLayout rlImageInfo;
    private ImageView newFetureImageView;

    private TextView tvSerialName, tvCountry, tvLevel, tvPl;
    private TextView tvImageInfo;
    private CallalinImageView ivSerialImg;
    private View btnErShouChe, btnZuTuan, btnXunDiJia;
    private TextView tvXunDiJia;
    private LinearLayout llCompeteSerial;
    private CompeteSerialView competeSerialView;

    /**
     * Each used-car wrapper layout is made visible only when its list has at least one entry.
     */
    private LinearLayout llSamePriceErshouche;
    private SameSerialErshoucheView samePriceErshoucheView;

    private LinearLayout llSameSerialErshouche;
    private SameSerialErshoucheView sameSerialErshoucheView;

    /**
     * Header entry whose visibility is decided by loadForMappingIdUI and whose clicks go to
     * onClick.
     */
    private LinearLayout llShowMoreCanpei;

    /**
     * Read from the "isMcId" extra and passed with serialCsID to getSerialById.
     */
    boolean isMcId = false;
    /**
     * Result of loadForMappingId; stays null until that request succeeds, in which case the price
     * button sends 0 as buyCarId and the used-car actions search by price range instead of by
     * mapped serial.
     */
    McbdCarEntity mcbdCarEntity;
    UserInfoPrefs userInfoPrefs;

    /**
     * One-time guide overlay, shown at most once per stored preference flag.
     */
    RelativeLayout rlBargainGuide;

    /**
     * Remote flag "yiche_open_bargain", false by default; when true the price button gets the
     * bargain label, its clicks go to onBargainClick and the guide overlay may appear.
     */
    boolean bargain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bitauto__activity_car_serial);
        // Registered on the application-context LocalBroadcastManager; onDestroy unregisters this
        // same receiver instance there.
        LocalBroadcastManager.getInstance(AppConfig.getContext()).registerReceiver(broadcastReceiverSuperDriverSuccess,
                new IntentFilter("cn.callalin.android.qichetoutiao.super_drive_success"));
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        lvCars = (PinnedHeaderListView) findViewById(R.id.lvCars);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        rlBargainGuide = (RelativeLayout) findViewById(R.id.rlBargainGuide);
        llBottom = findViewById(R.id.llBottom);
        // Needs the state panels and llBottom bound above, because its no-extra path shows the
        // loading panel and hides llBottom before any request starts.
        afterViews();

        // UV数据统计
        UvTracker.INSTANCE.forKey(this, "bitauto__car_serial_uv").runOnce(new Runnable() {
            @Override
            public void run() {
                StatisticsUtil.onEvent(CarSerialActivity.this, "车系综述页-UV");
            }
        });

        // UV计数
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new CountUVAddApi(1).request();
                } catch (Exception e) {
                    LogUtils.w("Exception", null, e);
                }
            }
        });

    }

    void afterViews() {
        // Reads intent extras and remote config, then either builds the page at once from a passed
        // SerialEntity or shows the loading panel and fetches the serial by id.
        userInfoPrefs = new UserInfoPrefs(this);
        initActionBar();
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");
        serialCsID = getIntent().getIntExtra("CsID", 0);
        serialName = getIntent().getStringExtra("CsName");
        isMcId = getIntent().getBooleanExtra("isMcId", false);
        tvXunDiJia = (TextView) findViewById(R.id.tvXunDiJia);
        // Read before the serial branch so the price button label is already switched to the
        // bargain text when the header is built.
        bargain = RemoteConfigUtil.getBooleanValue("yiche_open_bargain", false);
        if (bargain) {
            tvXunDiJia.setText(R.string.bitauto__bang_nin_kan_jia);
        }
        // A passed SerialEntity overrides the "CsID" and "CsName" extras; without it the title
        // comes from "CsName" and loadBriefData fetches the serial, hiding the bottom bar until
        // loadDataUi shows it.
        if (serialEntity != null) {
            serialCsID = serialEntity.getCsID();
            serialName = serialEntity.getCsShowName();
            setTitle(serialEntity.getCsShowName());
            loadBriefDataUI(serialEntity);
        } else {
            setTitle(serialName);
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            llBottom.setVisibility(View.GONE);
            loadBriefData();
        }
    }

    /**
     * 获取随机的一辆车
     */
    final CarEntity getRandomCarEntity() {
        // Picks a section, then an item inside it, both uniformly from the adapter; nextInt
        // already returns non-negative values, so abs leaves them unchanged. With 3 sections of 4,
        // 2 and 5 cars, a section in 0..2 is drawn and then an index below that section's count.
        // Returns null while the adapter is missing or empty.
        Random r = new Random(System.currentTimeMillis());
        CarEntity carEntity = null;
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
        } else {
            int section = Math.abs(r.nextInt(adapter.getSectionCount()));
            int index = Math.abs(r.nextInt(adapter.getCountForSection(section)));
            carEntity = adapter.getItem(section, index);
        }
        return carEntity;
    }

    /**
     * 得到所有车型的ID
     */
    private ArrayList<Integer> getAllCarEntities() {
        // Collects car IDs section by section in adapter order; it reads adapter without a null
        // check, so it needs loadDataUi to have run.
        ArrayList<Integer> entities = new ArrayList<Integer>();
        int sectionCount = adapter.getSectionCount();
        for (int sectionIndex = 0;sectionIndex < sectionCount; sectionIndex++) {
            int count = adapter.getCountForSection(sectionIndex);
            for (int index = 0; index < count; index++)
                entities.add(adapter.getItem(sectionIndex, index).getCarID());
        }
        return entities;
    }

    PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
            // Negative section values are ignored, so only real list rows open a model page, with
            // the tapped car's id and false.
            if (section > -1) {
                StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系-点击车型"));
                final CarEntity carEntity = adapter.getItem(section, position);
                startActivity(ModelActivity.newIntent(CarSerialActivity.this, carEntity.getCarID(), false));
            }
        }
    };

    void loadBriefData() {
        // Fetches the serial by serialCsID and isMcId when no SerialEntity was passed in.
        ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarSerialActivity, SerialEntity>(this) {

            @Override
            public SerialEntity request() throws Exception {
                return new BitautoHttpGetApi().getSerialById(isMcId, serialCsID, SerialEntity.class);
            }

            @Override
            public void onApiSuccess(SerialEntity result) {
                // A null result is treated as a missing serial: a dialog is shown unless the
                // activity is finishing, and its button runs BitautoInitializer.initialize and
                // then closes this screen.
                if (result == null) {
                    if (!isFinishing()) {
                        new ConfirmDialog(CarSerialActivity.this, "提示", "该车信息不存在！").setNegativeButton("确定", new ConfirmDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                BitautoInitializer.initialize();
                                CarSerialActivity.this.finish();
                            }
                        }).show();
                    }
                } else {
                    // Both fields are updated before loadBriefDataUI, because it and the later
                    // requests read the field and serialCsID rather than the callback result.
                    serialEntity = result;
                    serialCsID = result.getCsID();
                    loadBriefDataUI(serialEntity);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                // The network-error panel offers a retry, which repeats loadBriefData since
                // serialEntity is still null here.
                netErrorUi();
            }

        });
    }

    void loadData() {
        // Called from loadBriefDataUI and from the retry only after serialEntity is set, which the
        // request below needs for getCsID.
        if (!isFinishing()) {
            ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarSerialActivity, GroupedCarTypeListResultEntity>(this) {

                @Override
                public GroupedCarTypeListResultEntity request() throws Exception {
                    return new BitautoHttpGetApi().getGroupedCarTypeList(serialEntity.getCsID(), GroupedCarTypeListResultEntity.class);
                }

                @Override
                public void onApiSuccess(GroupedCarTypeListResultEntity result) {
                    // loadDataUi runs first so the adapter, header and footer are in the list; the
                    // competing-list and mapping requests then start on their own and finish in
                    // any order.
                    loadDataUi(result);
                    loadCompeteSerialData();
                    loadForMappingId();
                }

                @Override
                public void onApiFailure(Exception exception) {
                    super.onApiFailure(exception);
                    // A failure here replaces the page with the network-error panel; its retry
                    // calls loadData again because serialEntity is already set.
                    netErrorUi();
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer exists only after loadBriefDataUI, so it may still be null here; cancelling it
        // stops the repeating price-icon shake.
        if (timer != null) {
            timer.cancel();
        }

        LocalBroadcastManager.getInstance(AppConfig.getContext()).unregisterReceiver(broadcastReceiverSuperDriverSuccess);
    }

    private BroadcastReceiver broadcastReceiverSuperDriverSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * 当退出CarSerialActivity，是主页面时，重启客户端
     */
    private void doBack() {
        // Looks at the top running task and, when this is its only activity, starts the app's
        // launch intent so leaving this screen goes back into the app.
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo info = mActivityManager.getRunningTasks(1).get(0);
        LogUtils.i("info", "numActivitys: " + info.numActivities);

        // numActivities of 1 or less means nothing sits below this activity in the task; a null
        // launch intent is skipped.
        if (info.numActivities <= 1) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (null != intent) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void finish() {
        // doBack runs before super.finish so the launch intent is started while this activity is
        // still the task's only one.
        doBack();
        super.finish();

        // Balances the increment done when a competing serial opens another instance; once the
        // count drops to 0 the stored entrance is cleared.
        Constant.instance().SECOND_ENTRANCE_TIMES--;
        if (Constant.instance().SECOND_ENTRANCE_TIMES == 0) {
            Constant.instance().SECOND_ENTRANCE = null;
        }
    }

    final void loadForMappingId() {
        if (!isFinishing()) {
            ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarSerialActivity, McbdCarEntity>(this) {

                @Override
                public McbdCarEntity request() throws Exception {
                    // Looks up the mapped serial for serialCsID with 0 as second argument; a
                    // failure is only passed to the base handler and leaves mcbdCarEntity null.
                    return new BitautoHttpGetApi().getMcbdCarInfo(serialCsID, 0, McbdCarEntity.class);
                }

                @Override
                public void onApiSuccess(McbdCarEntity result) {
                    mcbdCarEntity = result;
                    loadForMappingIdUI(result);
                }

                @Override
                public void onApiFailure(Exception exception) {
                    super.onApiFailure(exception);
                }
            });
        }

    }

    public static final String NEW_FETURE_URL = "http://share.m.example/activity/mcbd-xiazai/?shareProduct=jiakaobaodian&shareKey=mcbd-xiazai&p=304";

    final void loadForMappingIdUI(McbdCarEntity result) {
        // Needs llShowMoreCanpei and newFetureImageView from the header built in loadBriefDataUI,
        // which always runs before loadData starts this request.
        if (!isFinishing() && result != null) {
            // Shown only for a positive mapped serial id, when the Moon check passes or the
            // companion package is installed at the minimum version given; with an id of 0 it
            // stays hidden whatever the check would return.
            if (result.getCallalinSerialId() > 0) {
                if (MoonManager.getInstance().check(this, new MoonEvent("moon4", 1, 2))) {
                    llShowMoreCanpei.setVisibility(View.VISIBLE);
                } else {
                    if (Utils.checkAppInstalled(this, "com.solvino.qichebaojia",
                            "2.3.2")) {
                        llShowMoreCanpei.setVisibility(View.VISIBLE);
                    } else {
                        llShowMoreCanpei.setVisibility(View.GONE);
                    }
                }
            } else {
                llShowMoreCanpei.setVisibility(View.GONE);
            }

            // The icon's drawable is cast to AnimationDrawable, so the header layout must give it
            // a frame animation; it starts only when the entry is visible.
            if (llShowMoreCanpei.getVisibility() == View.VISIBLE) {
                ((AnimationDrawable) newFetureImageView.getDrawable()).start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the "new feature" header entry is routed here; the bottom buttons use
        // onClickListener instead.
        if (v.getId() == R.id.llShowMoreCanpei) {
            StatisticsUtil.onEvent(this, "车系-点击体验新功能");
            UvTracker.INSTANCE.forKey(CarSerialActivity.this, "bitauto__car_serial_click_new_feture").runOnce(new Runnable() {
                @Override
                public void run() {
                    StatisticsUtil.onEvent(CarSerialActivity.this, "车系-点击体验新功能-UV");
                }
            });
            try {
                // When the package is installed at the minimum version given, a custom action
                // intent carries a page address built from the mapped serial id and name and the
                // parent app name; otherwise the fallback page in NEW_FETURE_URL opens in a web
                // view.
                if (Utils.checkAppInstalled(this, "com.solvino.qichebaojia", "2.4.3")) {
                    Intent intent = new Intent("cn.callalin.android.mcbd.ACTIVITY_STARTER");
                    intent.putExtra("baseURL",
                            "http://car.nav.example/car-serial/view?serialId=" + mcbdCarEntity.getCallalinSerialId()
                                    + "&serialName=" + mcbdCarEntity.getCallalinSerialName() + "&fromApp="
                                    + Constant.instance().PARENT_APP.getName());
                    startActivity(intent);
                } else {
                    WebViewUtils.open(this, CarSerialActivity.NEW_FETURE_URL, "体验新功能");
                }
            } catch (Exception e) {
                LogUtils.d("Exception", e);
            }
        }
    }

    final void loadCompeteSerialData() {
        if (!isFinishing()) {
            ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarSerialActivity, PageModel<SerialEntity>>(this) {

                @Override
                public PageModel<SerialEntity> request() throws Exception {
                    // Competing serials come back in a PageModel parsed by
                    // CompeteSerialResultParser.
                    return new BitautoHttpGetApi().getAdvertCompeteSerialList(serialCsID, new CompeteSerialResultParser());
                }

                @Override
                public void onApiSuccess(PageModel<SerialEntity> result) {
                    // Same-price used cars are requested only after the competing list succeeds,
                    // so a failure here also skips both used-car blocks.
                    loadCompeteSerialDataUI(result.getData());
                    loadSamePriceErshoucheData();
                }

                @Override
                public void onApiFailure(Exception exception) {
                    super.onApiFailure(exception);
                    netErrorUi();
                }

            });
        }
    }

    final void loadCompeteSerialDataUI(final List<SerialEntity> competeList) {
        if (!isFinishing()) {
            // Clears the loading panel; loadDataUi does not, so the loading state stays until the
            // competing list has arrived.
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            competeSerialView.setOnClickListener(new CompeteSerialView.OnClickListener() {
                @Override
                public void onItemClick(int position, SerialEntity serialEntity) {
                    StatisticsUtil.onEvent(CarSerialActivity.this, "车系-点击竞争车");
                    // An entry without an advert type or advert URL opens another
                    // CarSerialActivity for that serial; otherwise the advert URL opens in
                    // HTML5WebView with the brand name as default title.
                    if (TextUtils.isEmpty(serialEntity.getAdvertType())
                            || TextUtils.isEmpty(serialEntity.getAdvertUrl())) {
                        // The new instance's finish decrements this counter again, so it tracks
                        // how many screens opened from a competing serial are still open.
                        Constant.instance().SECOND_ENTRANCE = SecondEntrance.JZC;
                        Constant.instance().SECOND_ENTRANCE_TIMES++;

                        Intent intent = new Intent(CarSerialActivity.this, CarSerialActivity.class);
                        intent.putExtra("CsID", serialEntity.getCsID());
                        intent.putExtra("CsName", serialEntity.getCsShowName());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(CarSerialActivity.this, HTML5WebView.class);
                        intent.putExtra("baseURL", serialEntity.getAdvertUrl());
                        intent.putExtra("useHashConnectParams", false);
                        intent.putExtra("defaultTitle", serialEntity.getCBName());
                        intent.putExtra("showProgress", true);
                        intent.putExtra("hideRightButton", false);
                        startActivity(intent);
                    }
                }

                @Override
                public void onMoreClick() {
                    // onMoreClick wraps the same list given to this method, so the full list
                    // screen shows exactly what this request returned.
                    CompeteSerialEntityList competeSerialEntityList = new CompeteSerialEntityList();
                    competeSerialEntityList.setData(competeList);
                    Intent intent = new Intent(CarSerialActivity.this, CompeteSerialListActivity.class);
                    intent.putExtra("compete_serial", competeSerialEntityList);
                    startActivity(intent);
                }
            });

            // A null or empty list hides the whole block; otherwise the view gets the data.
            if (competeList == null || competeList.size() == 0) {
                llCompeteSerial.setVisibility(View.GONE);
            } else {
                llCompeteSerial.setVisibility(View.VISIBLE);
                competeSerialView.setData(competeList);
            }

            // The preference is written as soon as the guide is shown, so it appears on the first
            // load with bargain on and never again; a tap on the overlay only hides it.
            if (!userInfoPrefs.isOpenBargainGuide().get() && bargain) {
                rlBargainGuide.setVisibility(View.VISIBLE);
                userInfoPrefs.edit().isOpenBargainGuide().put(true).apply();
                rlBargainGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlBargainGuide.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /* 相同价位段的二手车 */
    final void loadSamePriceErshoucheData() {
        if (!isFinishing()) {
            ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarSerialActivity, PageModel<ErshouCheEntity>>(this) {

                @Override
                public PageModel<ErshouCheEntity> request() throws Exception {
                    // Uses the city read in afterViews and getMinPrice and getMaxPrice, which give
                    // empty strings when the serial has no price.
                    return new BitautoErshoucheHttpGetApi().getSamePriceErshoucheList(cityEntity.getId(), getMinPrice(), getMaxPrice(),
                            new ErshoucheListResultParser());
                }

                @Override
                public void onApiSuccess(PageModel<ErshouCheEntity> result) {
                    loadSamePriceErshoucheDataUI(result.getData());
                    // Same-serial used cars load only after this request succeeds; on failure
                    // neither block is touched and the same-serial request is never sent.
                    loadSameSerialErshoucheData();
                }

                @Override
                public void onApiFailure(Exception exception) {
                    super.onApiFailure(exception);
                }
            });
        }
    }


    /* 相同车系的二手车 */
    final void loadSameSerialErshoucheData() {
        if (!isFinishing()) {
            ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarSerialActivity, ErshoucheResultEntity>(this) {

                @Override
                public ErshoucheResultEntity request() throws Exception {
                    // Queries by city, serial CsID and BsID; serialEntity is set because this
                    // chain starts from loadData.
                    return new BitautoErshoucheHttpGetApi().getSameSeriesErshoucheList(cityEntity.getId(), serialEntity.getCsID(),
                            serialEntity.getBsID(), ErshoucheResultEntity.class);
                }

                @Override
                public void onApiSuccess(ErshoucheResultEntity result) {
                    loadSameSerialErshoucheDataUI(result);
                }

                @Override
                public void onApiFailure(Exception exception) {
                    super.onApiFailure(exception);
                    // On failure the same-serial block is hidden through the null branch of the UI
                    // method.
                    loadSameSerialErshoucheDataUI(null);
                }
            });
        }
    }

    final void loadSamePriceErshoucheDataUI(List<ErshouCheEntity> dataList) {
        if (!isFinishing()) {
            // Both the data and the click listener are set only when the list has entries; item
            // clicks navigate to a used-car detail route built from the item id.
            if (dataList != null && dataList.size() > 0) {
                llSamePriceErshouche.setVisibility(View.VISIBLE);
                samePriceErshoucheView.setData(dataList);
                samePriceErshoucheView.setOnClickListener(new SameSerialErshoucheView.OnClickListener() {

                    @Override
                    public void onItemClick(int position, ErshouCheEntity ershoucheEntity) {
                        RedirectUtils.navigate("http://esc.nav.example/car/detail?id=" + ershoucheEntity.getId());
                        StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系底部-点击同价位二手车(二手车)"));
                        MoonManager.getInstance().trigger(CarSerialActivity.this, new MoonEvent("yiche-ershou"));
                    }

                    @Override
                    public void onMoreClick() {
                        // onMoreClick needs serialEntity, because the price range comes from
                        // getMinPrice and getMaxPrice.
                        if (serialEntity != null) {
                            ErshoucheUtils.openErshoucheCarList(getMinPrice(), getMaxPrice());
                            StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系底部-点击更多同价位二手车(二手车)"));
                            MoonManager.getInstance().trigger(CarSerialActivity.this, new MoonEvent("yiche-ershou"));
                        }
                    }
                });
            } else {
                llSamePriceErshouche.setVisibility(View.GONE);
            }
        }
    }

    final void loadSameSerialErshoucheDataUI(ErshoucheResultEntity ershoucheResultEntity) {
        if (!isFinishing()) {
            if (ershoucheResultEntity == null) {
                llSameSerialErshouche.setVisibility(View.GONE);
            } else {
                // The type is compared case-insensitively with "series": a match keeps the
                // same-serial title, any other type, null included, gives the same-brand title.
                if ("series".equalsIgnoreCase(ershoucheResultEntity.getType())) {
                    sameSerialErshoucheView.setTitle(R.string.bitauto__tong_che_xi_er_shou_che);
                } else {
                    sameSerialErshoucheView.setTitle(R.string.bitauto__tong_pin_pai_er_shou_che);
                }
                List<ErshouCheEntity> dataList = ershoucheResultEntity.getList();
                if (dataList != null && dataList.size() > 0) {
                    llSameSerialErshouche.setVisibility(View.VISIBLE);
                    sameSerialErshoucheView.setData(dataList);
                    sameSerialErshoucheView.setOnClickListener(new SameSerialErshoucheView.OnClickListener() {

                        @Override
                        public void onItemClick(int position, ErshouCheEntity ershoucheEntity) {
                            RedirectUtils.navigate("http://esc.nav.example/car/detail?id=" + ershoucheEntity.getId());
                            StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系底部-点击同车系二手车(二手车)"));
                            MoonManager.getInstance().trigger(CarSerialActivity.this, new MoonEvent("yiche-ershou"));
                        }

                        @Override
                        public void onMoreClick() {
                            if (serialEntity != null) {
                                // Without a mapped serial the list is searched by this serial's
                                // price range; with one, by its mapped id and the name from
                                // getErshoucheSerialName.
                                if (mcbdCarEntity == null) {
                                    ErshoucheUtils.openErshoucheCarList(getMinPrice(), getMaxPrice());
                                } else {
                                    ErshoucheUtils.openErshoucheCarList(mcbdCarEntity.getCallalinSerialId(),
                                            getErshoucheSerialName());
                                }
                                StatisticsUtil.onEvent(CarSerialActivity.this,
                                        Utils.buildEventName("车系底部-点击更多同车系二手车(二手车)"));
                                MoonManager.getInstance().trigger(CarSerialActivity.this, new MoonEvent("yiche-ershou"));
                            }
                        }
                    });
                } else {
                    llSameSerialErshouche.setVisibility(View.GONE);
                }
            }
        }
    }

    private Timer timer;

    void loadBriefDataUI(final SerialEntity serialEntity) {
        // Builds the header and footer, wires the buttons, starts the shake timer and calls
        // loadData; it needs a non-null serial and runs once on each path from afterViews.
        if (!isFinishing() && serialEntity != null) {
            BitautoInitializer.getJupiterManager().dispatch(new LookOverCarSerialEvent(serialEntity));
            // add to Recent History
            BitAutoDB.getInstance().addHistorySerial(this.serialEntity.getBsID(), this.serialEntity.getCBName(),
                    this.serialEntity.getCsID(), this.serialEntity.getCsShowName(), this.serialEntity.getDescription(),
                    Utils.formatPrice(this.serialEntity.getMinPrice(), this.serialEntity.getMaxPrice()), this.serialEntity.getCsPic());

            StatisticsUtil.serialClick(serialEntity.getBsID(), serialEntity.getCsID());
            setTitle(serialEntity.getCsShowName());
            // The offset is 1, the number of header views loadDataUi adds to the list.
            onItemClickListener.setPositionOffset(1);
            lvCars.setOnItemClickListener(onItemClickListener);
            // Header and footer are inflated here but added to the list only by loadDataUi, which
            // is why the views bound below can be filled before the model list arrives.
            headerView = LayoutInflater.from(this).inflate(R.layout.bitauto__activity_car_serial_header, null);
            footerView = LayoutInflater.from(this).inflate(R.layout.bitauto__activity_car_serial_footer, null);

            llCompeteSerial = (LinearLayout) footerView.findViewById(R.id.llCompeteSerial);
            competeSerialView = (CompeteSerialView) footerView.findViewById(R.id.competeSerialView);
            competeSerialView.setVisibility(View.GONE);

            llSamePriceErshouche = (LinearLayout) footerView.findViewById(R.id.llErshouche_same_price);
            samePriceErshoucheView = (SameSerialErshoucheView) footerView.findViewById(R.id.ershouche_same_price);
            samePriceErshoucheView.setVisibility(View.GONE);
            samePriceErshoucheView.setTitle(R.string.bitauto__tong_jia_wei_er_shou_che);

            llSameSerialErshouche = (LinearLayout) footerView.findViewById(R.id.llErshouche_same_serial);
            sameSerialErshoucheView = (SameSerialErshoucheView) footerView.findViewById(R.id.ershouche_same_serial);
            sameSerialErshoucheView.setVisibility(View.GONE);
            sameSerialErshoucheView.setTitle(R.string.bitauto__tong_che_xi_er_shou_che);

            flCoverImage = (FrameLayout) headerView.findViewById(R.id.flCoverImage);
            rlImageInfo = (RelativeLayout) headerView.findViewById(R.id.rlImageInfo);
            llSuperTestDrive = (LinearLayout) headerView.findViewById(R.id.llSuperTestDrive);

            tvSerialName = (TextView) headerView.findViewById(R.id.tvSerialName);
            tvSerialName.setText(serialEntity.getCsShowName());
            ivSerialImg = (CallalinImageView) headerView.findViewById(R.id.ivSerialImg);
            String imageUrl = serialEntity.getCoverImage();
            // The cover URL is resized with PictureUtil.changeImageUrlSize; when the cover is
            // null, the serial's CsPic is used as it is.
            String changeUrl = PictureUtil.changeImageUrlSize(imageUrl, 4);
            if (imageUrl == null) {
                changeUrl = serialEntity.getCsPic();
            }

            ivSerialImg.displayImage(changeUrl, R.drawable.bitauto__img_03);

            tvCountry = (TextView) headerView.findViewById(R.id.tvCountry);
            tvCountry.setText("国别：" + serialEntity.getCountry());

            tvLevel = (TextView) headerView.findViewById(R.id.tvLevel);
            tvLevel.setText("级别：" + serialEntity.getLevel());

            tvPl = (TextView) headerView.findViewById(R.id.tvPl);
            tvPl.setText("排量：" + serialEntity.getDisplacement());

            tvImageInfo = (TextView) headerView.findViewById(R.id.tvImageInfo);
            // The shown count is the smallest of the image count, Constant's IMAGE_LIMIT and the
            // remote number, with a remote 0 meaning no cap. For 120 images, a limit of 50 and
            // remote 30 the label reads "30张"; with remote 0 it reads "50张". Without images the
            // info strip is hidden and the cover gets no click listener.
            if (serialEntity.getImageCount() > 0) {
                int remote = RemoteConfigUtil.getIntegerValue("bitauto_show_pictures_number", 0);
                int remoteShowPicturesNumber = 0;
                if (remote != 0) {
                    remoteShowPicturesNumber = remote;
                }
                // 使车型图解模块从RemoteConfig获取数字。
                final int showPicturesNumber =
                        Math.min(Math.min(serialEntity.getImageCount(), Constant.instance().IMAGE_LIMIT), remoteShowPicturesNumber != 0 ? remoteShowPicturesNumber : Integer.MAX_VALUE);
                final int finalRemoteShowPicturesNumber = remoteShowPicturesNumber;
                tvImageInfo.setText(showPicturesNumber + "张");
                flCoverImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系-点击车型图解"));
                        try {
                            // The remote number is passed along too, so toCarImageListActivity can
                            // tell whether it was set.
                            toCarImageListActivity(serialEntity, finalRemoteShowPicturesNumber, showPicturesNumber);
                        } catch (Exception e) {
                            LogUtils.d("Exception", e);
                        }
                     }
                });
            } else {
                rlImageInfo.setVisibility(View.GONE);
            }

            llShowMoreCanpei = (LinearLayout) headerView.findViewById(R.id.llShowMoreCanpei);
            llShowMoreCanpei.setOnClickListener(this);

            newFetureImageView = (ImageView) headerView.findViewById(R.id.new_feture_image_view);

            btnErShouChe = findViewById(R.id.btnErShouChe);
            btnErShouChe.setOnClickListener(onClickListener);

            btnZuTuan = findViewById(R.id.btnZuTuan);
            btnZuTuan.setOnClickListener(onClickListener);
            btnXunDiJia = findViewById(R.id.btnXunDiJia);
            // Remote default true keeps the price button; when false it is hidden and gets no
            // listener.
            if (RemoteConfigUtil.getBooleanValue("yiche_serial_bottom_show_get_price", true)) {
                btnXunDiJia.setOnClickListener(onClickListener);
            } else {
                btnXunDiJia.setVisibility(View.GONE);
            }

            // The used-car button follows remote config, with Constant.SHOW_ESC as default.
            if (RemoteConfigUtil.getBooleanValue(Constant.instance().SHOW_ESC_CONFIG_KEY, Constant.instance().SHOW_ESC)) {
                btnErShouChe.setVisibility(View.VISIBLE);
            } else {
                btnErShouChe.setVisibility(View.GONE);
            }

            // 清空我的关注车系关注的车系中相同条目
            String recommendSerials = userInfoPrefs.bitAutoRecommendSerials().get();
            if (!TextUtils.isEmpty(recommendSerials)) {
                String[] serials = recommendSerials.split(",");
                List<String> serialList = new ArrayList<String>(Arrays.asList(serials));
                if (serialList.contains(serialEntity.getCsID() + "")) {
                    serialList.remove(serialEntity.getCsID() + "");
                    userInfoPrefs.edit().bitAutoRecommendSerials().put(StringUtil.arrayListJoin(serialList)).apply();
                    sendOrderedBroadcast(new Intent(Constant.instance().ACTION_REMOVE_RECOMMEND_SERIAL), null);
                }
            }

            // Any earlier timer is cancelled before a new one, so only one shake schedule runs.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // First shake after 1000 ms, then every 4000 ms; the timer thread posts to the UI
            // thread because views may only be animated there.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AppConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            View view = findViewById(R.id.ivGetPrice);
                            view.startAnimation(shakeAnimation(5));
                        }
                    });
                }
            }, 1000, 4000);

            // The loading panel covers the page until loadCompeteSerialDataUI clears it or a
            // failure shows the error panel.
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            llBottom.setVisibility(View.GONE);
            loadData();
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("底部-点击按钮"));
            // Each click first logs the same bottom-button event, then acts by button id.
            switch (v.getId()) {
                case R.id.btnZuTuan:
                    if (serialEntity != null) {
                        ((YCBitautoInitializer) BitautoInitializer.getApi()).toJtgmActivity(CarSerialActivity.this, null,
                                serialEntity, Constant.instance().CITY_ID, false);
                        MoonManager.getInstance().triggerAll(CarSerialActivity.this, new MoonEvent[] {new MoonEvent("moon3"),
                                new MoonEvent("yiche-jtgm")});
                    }
                    break;
                case R.id.btnXunDiJia:
                    MoonManager.getInstance().trigger(CarSerialActivity.this, new MoonEvent("yiche-kanjia"));
                    // buyCarId is the mapped serial id, or 0 while mcbdCarEntity is null.
                    int buyCarId = mcbdCarEntity == null ? 0 : mcbdCarEntity.getCallalinSerialId();
                    if (bargain) {
                        onBargainClick(serialEntity, buyCarId, false);
                    } else {
                        onGetPriceClick(serialEntity, buyCarId);
                    }
                    break;
                case R.id.btnErShouChe:
                    // A random model's detail route is opened only when a model exists and the
                    // remote flag allows it; otherwise the used-car list opens by mapped serial,
                    // or by price range without a mapping.
                    CarEntity carEntity = getRandomCarEntity();
                    if (carEntity != null && RemoteConfigUtil.getBooleanValue(Constant.instance().SHOW_ESC_URL_CONFIG_KEY, Constant.instance().SHOW_ESC_URL)) {
                        String url = Constant.instance().ER_SHOU_CHE_CAR_DETAIL_URL_PATTERN  + carEntity.getCarID();
                        RedirectUtils.navigate(url);
                    } else {
                        if (mcbdCarEntity == null) {
                            ErshoucheUtils.openErshoucheCarList(getMinPrice(), getMaxPrice());
                        } else {
                            ErshoucheUtils.openErshoucheCarList(mcbdCarEntity.getCallalinSerialId(), getErshoucheSerialName());
                        }
                    }
                    MoonManager.getInstance().trigger(CarSerialActivity.this, new MoonEvent("yiche-ershou"));
                    break;

            }
        }
    };

    void loadDataUi(GroupedCarTypeListResultEntity groupCarTypeListResultEntity) {
        // Needs serialEntity, which the adapter receives together with the grouped list.
        if (!isFinishing() && serialEntity != null) {
            llBottom.setVisibility(View.VISIBLE);
            adapter = new YearCarAdapter(CarSerialActivity.this, groupCarTypeListResultEntity.getList(), serialEntity);
            // loadData can run again through the retry in netErrorUi, so these checks keep a
            // single header and footer in the list.
            if (lvCars.getHeaderViewsCount() == 0) {
                lvCars.addHeaderView(headerView);
            }
            if (lvCars.getFooterViewsCount() == 0) {
                lvCars.addFooterView(footerView);
            }
            lvCars.setAdapter(adapter);
        }
    }

    void netErrorUi() {
        // Shows the error panel with a retry that restores the loading state and then reloads
        // either the model list or, with no serial yet, the serial itself.
        llBottom.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                llBottom.setVisibility(View.GONE);
                if (serialEntity != null) {
                    loadData();
                } else {
                    loadBriefData();
                }

            }
        });
    }

    /**
     * 抖动动画
     */
    public Animation shakeAnimation(int time) {
        // Moves the view between (0,0) and (5,5) pixels; CycleInterpolator(time) repeats a sine
        // wave time times within the 1000 ms duration, so time 5 gives five back-and-forth shakes
        // per run, reaching offsets from -5 to 5.
        float moveWidthValue = 5;
        float moveHalfWidthValue = 5;

        Animation translateAnimation =
                new TranslateAnimation(0, moveWidthValue, 0, moveHalfWidthValue);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(time);
        translateAnimation.setInterpolator(cycleInterpolator);
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 询底价: the serial's inquiry page.
     */
    final void onGetPriceClick(SerialEntity serialEntity, int buyCarId) {
        // Opens the inquiry screen for the serial-price order type with the serial's CsID, 0,
        // false and the bottom-button entrance.
        startActivity(InquiryActivity.newIntent(this, OrderType.GET_PRICE_SERIAL, serialEntity.getCsID(), 0, false, OrderEntrance.CarSerial_Bottom));
    }

    /**
     * 帮您砍价: the bargain page, where the car is chosen.
     */
    final void onBargainClick(SerialEntity serialEntity, int buyCarId, boolean fromCar) {
        // Only starts BargainActivity; the car is picked on that screen.
        startActivity(BargainActivity.newIntent(this));
    }

    /**
     * Scales the price by 10000 and formats it with Float.toString, so 12.5 gives "125000.0"; a
     * missing serial or price gives "". Values of 1000 or more come out in exponent form, such as
     * "1.0E7".
     */
    final String getMinPrice() {
        String minPriceStr = "";
        if (serialEntity == null) {
            return minPriceStr;
        }
        Float minPrice = serialEntity.getMinPrice();
        if (minPrice == null) {
           return minPriceStr;
        }
        minPrice = 10000 * minPrice;
        minPriceStr = minPrice.toString();

        return minPriceStr;
    }

    /**
     * Same scaling as getMinPrice: 30.0 gives "300000.0", and a missing serial or price gives "".
     */
    final String getMaxPrice() {
        String maxPriceStr = "";
        if (serialEntity == null) {
            return maxPriceStr;
        }

        Float maxPrice = serialEntity.getMaxPrice();
        if (maxPrice == null) {
            return maxPriceStr;
        }

        maxPrice = 10000 * maxPrice;
        maxPriceStr = maxPrice.toString();

        return maxPriceStr;
    }

    /**
     * Prefers the mapped serial name and falls back to the serial's show name when it is empty; if
     * either entity is null the exception is caught and "" is returned.
     */
    final String getErshoucheSerialName() {
        String name = "";
        try {
            name = mcbdCarEntity.getCallalinSerialName();
            if (TextUtils.isEmpty(name)) {
                name = serialEntity.getCsShowName();
            }
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }

        return name;
    }

    @Override
    public String getStatName() {
        // Name under which this screen is reported to statistics.
        return "车系";
    }

    final void toCarImageListActivity(SerialEntity serialEntity, int finalRemoteShowPicturesNumber, int showPicturesNumber) {
        // Always passes the serial and the serial-price order type; the mapped serial is added
        // only once loadForMappingId has filled it.
        Intent intent = new Intent(CarSerialActivity.this, CarImageListActivity.class);
        intent.putExtra("serial", serialEntity);
        // 仅在远程配置给出图片数量时传递
        if (finalRemoteShowPicturesNumber !=  0) {
            intent.putExtra("show_pictures_number", showPicturesNumber);
        }
        intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());

        if(mcbdCarEntity != null){
            intent.putExtra("mcbdCarEntity",mcbdCarEntity);
        }
        startActivity(intent);
    }
}
