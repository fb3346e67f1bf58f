/*
 * Form screen that queues one preferential-offer order for a chosen car series and city, using the
 * name and phone the user enters. Picking a series in the dialog starts a background setup: a
 * competitor loader, a QueryAfterController, and a car-ID request whose first result becomes
 * carId. The city starts as the area manager's current city and can be replaced through
 * AreaActivity. On commit the fields are validated, city, series and a nonzero carId are required,
 * and one Order is built on the UI thread. The order is then written to the database on a worker
 * thread, and the outcome is posted back to the UI through showCommit.
 */
package cn.callalin.bitauto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.base.parser.JSONParserList;
import cn.callalin.bitauto.controller.CompeteSerialLoader;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.controller.QueryAfterController;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Order;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.validator.UserNameValidator;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.rightselectcar.RightSelectDialogFragment;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import com.alibaba.fastjson.JSONObject;
import com.andreabaccega.widget.FormEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 提交优惠（活动）
 *
 */
public class SubmitPreferentialActivity extends BaseCustomActionBarFragmentActivity {
    private OrderController orderController;
    private ProgressDialog progressDialog;
    public static final int REQUEST_CODE_LOCATION = 0;
    private CityEntity cityEntity;
    /**
     * Generated once per activity instance; every commit from this screen reuses the same id, and
     * it is also passed to queryAfterController on success.
     */
    private String orderId;
    /**
     * Stored as the order's submit point in buildOrders.
     */
    private int orderType = OrderType.PREFERENTIAL.getId();
    private OrderEntrance orderEntrance;

    LinearLayout llMsgNetError, llMsgLoading, llMsgNoData;
    FormEditText ameEdit;
    FormEditText telEdit;
    TextView tvMessage;
    Button commitButton;
    ImageView ivBanner;
    LinearLayout llChexing;
    LinearLayout llDizhi;
    TextView tvChexing;
    TextView tvDizhi;

    SerialEntity serialEntity;
    /**
     * Filled from the car-ID response; only the first entry is used.
     */
    ArrayList<Integer> carIds;
    /**
     * Zero means no car is resolved yet; commit refuses to proceed while it is zero.
     */
    int carId;
    /**
     * Stays false unless the launching intent carries a "recommend" extra; copied into the order.
     */
    private boolean recommend = false;

    CompeteSerialLoader competeSerialLoader;
    UserInfoPrefs userInfoPrefs;
    /**
     * Stays null until a series is picked in SerialSelectListener; the success branch of
     * showCommit uses it.
     */
    QueryAfterController queryAfterController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__activity_submit_preferential);
        // Strips the dashes from a random UUID, leaving 32 hex characters, for example
        // "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000".
        orderId = UUID.randomUUID().toString().replaceAll("-", "");
        // When the key is absent, orderEntrance stays null and is passed as null to
        // OrderSubmitManager.addOrderEntranceInfo.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("orderEntrance")) {
            orderEntrance = (OrderEntrance) getIntent().getExtras().getSerializable("orderEntrance");
        }
        if(getIntent().getExtras() != null){
            // Passing the current value as the default keeps false when the extra is missing.
            recommend = getIntent().getExtras().getBoolean("recommend", recommend);
        }
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        commitButton = (Button) findViewById(R.id.commitButton);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        telEdit = (FormEditText) findViewById(R.id.telEdit);
        ameEdit = (FormEditText) findViewById(R.id.ameEdit);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        ivBanner = (ImageView) findViewById(R.id.ivBanner);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        llChexing = (LinearLayout) findViewById(R.id.llChexing);
        llDizhi = (LinearLayout) findViewById(R.id.llDizhi);
        tvChexing = (TextView) findViewById(R.id.tvChexing);
        tvDizhi = (TextView) findViewById(R.id.tvDizhi);
        orderController = new OrderController();
        llChexing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen series comes back through SerialSelectListener, which resets carId
                // and reloads the car list.
                RightSelectDialogFragment fragment = new RightSelectDialogFragment();
                fragment.setOnSerialSelectedListenser(new SerialSelectListener(SubmitPreferentialActivity.this));
                fragment.show(getSupportFragmentManager(), RightSelectDialogFragment.class.getName());
            }
        });
        llDizhi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(SubmitPreferentialActivity.this, AreaActivity.class);
                // The picked city comes back in onActivityResult under REQUEST_CODE_LOCATION.
                i.putExtra("onlyCity", true);
                startActivityForResult(i, REQUEST_CODE_LOCATION);
            }
        });
        // Null-checked because the layout may lack these views; both buttons lead to the same
        // commit path.
        if (commitButton != null) {
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitButton();
                }
            });
        }
        View view = findViewById(R.id.tvFinish);
        if(view != null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvFinish();
                }
            });
        }
        afterViews();
    }

    void commitButton() {
        commit();
    }

    void tvFinish() {
       commit();
    }

    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(this);
        initActionBar();
        String title = getIntent().getStringExtra("title");
        // Falls back to "优惠" when the intent has no title or an empty one.
        setTitle(TextUtils.isEmpty(title) ? "优惠" : title);

        progressDialog = new ProgressDialog(this);
        // Only the name field gets a validator added here; the phone field keeps whatever
        // validators the layout gives it.
        ameEdit.addValidator(new UserNameValidator());
        ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
        telEdit.setText(userInfoPrefs.bitAutoMobile().get());
        // May be null, and the city label then keeps its layout text; commit will then ask the
        // user to pick a city.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        if (cityEntity != null)
            tvDizhi.setText(cityEntity.getName());
    }

    /**
     * Called from the worker runnable in SerialSelectListener after serialEntity is set; it
     * requests the car IDs for that series and takes the first CarID as carId.
     */
    void loadCars() {
        ApiExecutor.execute(new BitAutoActivityBaseApiContext<SubmitPreferentialActivity, PageModel<JSONObject>>(SubmitPreferentialActivity.this) {
            @Override
            public PageModel<JSONObject> request() throws Exception {
                return new BitautoHttpGetApi().getCarsId(serialEntity.getCsID(), new JSONParserList());
            }

            @Override
            public void onApiSuccess(PageModel<JSONObject> result) {
                if (result.getData() != null) {
                    List<JSONObject> carsId = result.getData();
                    carIds = new ArrayList<Integer>();
                    for (JSONObject carsIds : carsId) {
                        carIds.add(carsIds.getInteger("CarID"));
                    }
                    // Called once the list is parsed, before the empty-list check, so the loading
                    // state is cleared in both outcomes.
                    Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                    if (carIds.size() > 0) {
                        carId = carIds.get(0);
                        if (serialEntity != null) {
                            tvChexing.setText(serialEntity.getCsShowName());
                            tvChexing.setTextColor(getResources().getColor(R.color.bitauto__black));
                            // Replaces the loader that SerialSelectListener created for the same
                            // series id.
                            competeSerialLoader = new CompeteSerialLoader(serialEntity.getCsID());
                            competeSerialLoader.queryServer();
                        }
                    } else {
                        // An empty list leaves carId at 0, which was set when the series was
                        // picked, so commit keeps rejecting until another series loads.
                        MiscUtils.showToast("抱歉，未获取到车型数据");
                        netErrorUI();
                    }
                } else {
                    MiscUtils.showToast("抱歉，未获取到车型数据");
                    netErrorUI();
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                netErrorUI();
            }
        });
    }

    void netErrorUI() {
        // Skipped while the activity is finishing, so the state views are not touched during
        // teardown.
        if (!isFinishing())
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
    }

    /**
     * 显示提交之后的状态UI
     */
    void showCommit(String text, boolean success) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!isFinishing()) {
            if (success) {
                queryAfterController.setBsId(serialEntity.getCsID());
                queryAfterController.setOrderId(orderId);
                queryAfterController.setNoteStr("恭喜您提交成功，稍后我们会及时为您提供最新的优惠信息。");

                // Each preference is written with its own edit and apply call.
                userInfoPrefs.edit().bitAutoGetPriceAlertQuesionSuccess().put(true).apply();
                userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
                userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();
                queryAfterController.show();
            } else {
                MiscUtils.showToast(text);
                commitButton.setEnabled(true);
            }
        }
    }

    /**
     * Builds a list holding exactly one order from the current form state.
     */
    private List<Order> buildOrders() {
        List<Order> orders = new ArrayList<Order>();
        Order order = new Order();

        order.setSubmitPoint(orderType);
        // -1 is passed as the dealer id.
        order.setDealerId(-1);

        // cityEntity's id must be a numeric string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(telEdit.getText().toString());
        order.setUserName(ameEdit.getText().toString());
        order.setCarId(carId);
        order.setSerialId(serialEntity.getCsID());
        // The page URL carries the city and car ids as query parameters; for example, city id
        // "201" with carId 1234 adds cityId=201 and carid=1234.
        BitAutoApiUrl bitAutoApiUrl = new BitAutoApiUrl("recommend_dealers_carid");
        bitAutoApiUrl.addParam("cityId", "" + order.getLocationId());
        bitAutoApiUrl.addParam("carid", "" + order.getCarId());
        order.setPageUrl(bitAutoApiUrl.toString());
        order.setRecommend(recommend);

        order.setOrderId(orderId);
        order.setDefaultChecked(true);

        order.setNearbyCity(false);
        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());
        // orderEntrance may be null here when the intent carried no entrance.
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
        orders.add(order);
        return orders;
    }

    /**
     * 提交数据导数据库
     */
    void postDataToDb(List<Order> orders) {
        try {
            BitAutoDB.getInstance().addOrderList(orders);
            OrderSubmitManager.getInstance().beginSubmit();
            final String message = getResources().getString(R.string.bitauto__ti_shi_content_tijiao_youhui);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(message, true);
                }
            });
            // Runs after the success callback has been posted, so the history entry is added while
            // the UI update is still pending.
            orderController.addToHistory(serialEntity);
        } catch (Exception ex) {
            final String message = getResources().getString(R.string.bitauto__xun_jia_shi_bai);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(message, false);
                }
            });
        }
    }

    private void commit() {
        FormEditText[] allForms = {ameEdit, telEdit};
        boolean allValid = true;
        // The validity test runs before the && so that every field is checked and shows its own
        // error, rather than stopping at the first invalid one.
        for (FormEditText aForm : allForms) allValid = aForm.testValidity() && allValid;
        if (allValid) {
            String msg = "";
            if (cityEntity == null) {
                msg = getString(R.string.bitauto__qing_xuan_ze_cheng_shi);
            }
            // This check runs after the city check, so with neither set the series message wins;
            // for example, no city and no series shows only the pick-a-series message.
            if (serialEntity == null || carId == 0) {
                msg = getString(R.string.bitauto__qing_xuan_ze_che_xing);
            }
            if (!TextUtils.isEmpty(msg)) {
                showCommit(msg, false);
                return;
            }
            // Built on the UI thread so the field texts are read here, before the background work
            // starts.
            final List<Order> orders = buildOrders();
            StatisticsUtil.onEvent(this, Utils.buildEventName("降价列表-申请优惠提交"));

            if (NetworkUtils.isNetworkAvailable()) {
                StatisticsUtil.onEvent(this, "线索提交时网络状况-正常");
            } else {
                StatisticsUtil.onEvent(this, "线索提交时网络状况-异常");
            }
            // Touching outside cannot close the dialog; only showCommit dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("提交中，请稍候...");
            progressDialog.show();
            // Moves the database write off the UI thread.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    postDataToDb(orders);
                }
            });
        }
    }

    /**
     * Keeps an explicit reference to the activity and writes its fields directly.
     */
    private class SerialSelectListener implements RightSelectDialogFragment.OnSerialSelectedListenser {
        public SerialSelectListener(SubmitPreferentialActivity activity) {
            this.activity = activity;
        }

        final SubmitPreferentialActivity activity;

        @Override
        public void onSerialSelected(final SerialEntity se) {
            Utils.loadingState(activity.llMsgLoading, activity.llMsgNetError, activity.llMsgNoData);
            // Blocks commit until loadCars has resolved a car for the new series.
            activity.carId = 0;
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    // Set on the worker thread before the loader and loadCars read it.
                    activity.serialEntity = se;
                    activity.competeSerialLoader = new CompeteSerialLoader(activity.serialEntity.getCsID());
                    activity.competeSerialLoader.queryServer();
                    //加载提问配置和广告
                    activity.queryAfterController = new QueryAfterController(activity, activity.competeSerialLoader);
                    activity.queryAfterController.preLoadAd();
                    activity.loadCars();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the city picker is handled. A missing cityEntity extra
        // sets cityEntity to null but leaves the old label text, so commit will ask for a city
        // again.
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK) {
            cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            if (cityEntity != null) {
                // The label turns black once a city has been explicitly chosen.
                tvDizhi.setTextColor(getResources().getColor(R.color.bitauto__black));
                tvDizhi.setText(cityEntity.getName());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getStatName() {
        // Name this screen reports for statistics.
        return "申请优惠";
    }
}
