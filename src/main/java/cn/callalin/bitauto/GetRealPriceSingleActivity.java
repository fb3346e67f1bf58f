/*
 * Runs a one-dealer price inquiry screen. It takes the dealer and car chosen earlier from the
 * "cutPriceResult" intent extra, shows the car, pre-fills the user's name and mobile from
 * UserInfoPrefs, and turns the form into a single Order plus a matching Dealer record. onCreate
 * binds the views and routes both the commit button and the finish view to commit(), then
 * afterViews fills the screen, or closes it when the extra is missing. commit() validates the form
 * and city, builds the records on the UI thread, shows a progress dialog and hands postDataToDb to
 * AppConfig.execute. postDataToDb stores the records, starts OrderSubmitManager and posts
 * showCommit back to the UI thread, which on success saves the contact details and shows
 * QueryAfterController, and on failure re-enables the button and shows a toast.
 */
package cn.callalin.bitauto;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.controller.CompeteSerialLoader;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.controller.QueryAfterController;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.validator.UserNameValidator;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import com.andreabaccega.widget.FormEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GetRealPriceSingleActivity extends BaseCustomActionBarFragmentActivity {
    public static final int REQUEST_CODE_LOCATION = 0;
    FormEditText ameEdit;
    FormEditText telEdit;

    Button commitButton;

    UserInfoPrefs userInfoPrefs;

    TextView tvSerialName;
    ImageView carLogoView;
    TextView tvMessage;

    private OrderController orderController;
    ImageView ivBanner;

    /**
     * Made once per screen in onCreate and shared by the Order, the Dealer and the
     * QueryAfterController, so repeated submits from one screen reuse the same id.
     */
    private String orderId;

    TextView tvCarName;

    private QueryAfterController queryAfterController;
    private OrderEntrance orderEntrance;

    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;

    /**
     * Chooses the title, the banner and which success flag showCommit sets. It starts as
     * GET_PRICE, so the default inquiry title and the final else branch of showCommit apply.
     */
    private int orderType = OrderType.GET_PRICE.getId();
    private TextView tvIntrotruction;

    /**
     * Copied onto the Order. A "recommend" boolean in the intent extras overrides this false
     * default.
     */
    private boolean recommend = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__activity_get_real_price_single);
        // Removing the dashes turns the 36-character UUID text into 32 hex characters.
        orderId = UUID.randomUUID().toString().replaceAll("-", "");
        // The entrance is optional. When it is absent, orderEntrance stays null and is still
        // passed to OrderSubmitManager and to the stat event name builder.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("orderEntrance")) {
                orderEntrance = (OrderEntrance) getIntent().getExtras().getSerializable("orderEntrance");
            }
        }
        if (getIntent().getExtras() != null) {
            recommend = getIntent().getExtras().getBoolean("recommend", recommend);
        }
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        commitButton = (Button) findViewById(R.id.commitButton);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        telEdit = (FormEditText) findViewById(R.id.telEdit);
        tvSerialName = (TextView) findViewById(R.id.tvSerialName);
        carLogoView = (ImageView) findViewById(R.id.carLogoView);
        ameEdit = (FormEditText) findViewById(R.id.ameEdit);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        ivBanner = (ImageView) findViewById(R.id.ivBanner);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        tvCarName = (TextView) findViewById(R.id.tvCarName);
        // The field is declared near the end of the class. commit() uses it to scroll back up
        // after a validation error.
        scrollView = (ScrollView) findViewById(R.id.xuDiJiaLayout);
        tvIntrotruction = (TextView) findViewById(R.id.tvIntrotruction);
        orderController = new OrderController();

        // The null checks let a layout without these views still load. Both the button and the
        // finish view lead to the same commit().
        if (commitButton != null) {
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitButton();
                }
            });
        }
        View tvFinish = findViewById(R.id.tvFinish);
        if (tvFinish != null) {
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvFinish();
                }
            });
        }

        // afterViews writes into the bound views, so it must run after the findViewById calls.
        afterViews();
    }

    @Override
    public String getStatName() {
        return "询底价";
    }

    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(this);

        initActionBar();

        // When this extra is absent, queryAfterController stays null, and the screen closes once
        // the progress dialog exists.
        cutPriceResultEntity = (CutPriceDealersResultEntity) getIntent()
                .getSerializableExtra("cutPriceResult");
        if (cutPriceResultEntity != null) {
            // The competing-series query starts and the follow-up ad preloads now, so both are
            // ready when showCommit shows the follow-up after a successful submit.
            competeSerialLoader = new CompeteSerialLoader(
                    cutPriceResultEntity.getSerialId());
            competeSerialLoader.queryServer();
            queryAfterController = new QueryAfterController(this,
                    competeSerialLoader);
            queryAfterController.preLoadAd();
        }
        progressDialog = new ProgressDialog(this);
        if (cutPriceResultEntity == null) {
            finish();
            return;
        }

        if (getIntent() == null) {
            finish();
        }

        // With the default GET_PRICE type, the inquiry title is used for both the screen title and
        // the commit button text.
        String title = getResources().getString(R.string.bitauto__xun_di_jia);
        if (orderType == OrderType.TEST_DRIVE.getId()) {
            title = getResources().getString(R.string.bitauto__yue_shi_jia);
            tvIntrotruction.setText("您还可以预约以下经销商进行试驾");
            ivBanner.setImageResource(R.drawable.bitauto__b_test_drive);
        }
        setTitle(title);
        // The current city is read here and again at the end. commit() refuses to submit while it
        // is null.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        commitButton.setText(title);

        // Only the name field gets a validator added in code.
        ameEdit.addValidator(new UserNameValidator());
        // These values come from the ones saved by the last successful submit in showCommit.
        ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
        telEdit.setText(userInfoPrefs.bitAutoMobile().get());

        tvSerialName.setText(cutPriceResultEntity.getCsShowName());
        // For example, a car year of 2020 and a car name "1.5T" display as "2020款 1.5T".
        tvCarName
                .setText(cutPriceResultEntity.getCarYear() + "款 "
                        + cutPriceResultEntity.getCarName());
        String imageUrl = PictureUtil.changeImageUrlSize(cutPriceResultEntity.getCarImage(), 4);
        ImageLoader.getInstance().displayImage(imageUrl, carLogoView,
                BitautoInitializer.displayImageOptions);
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
    }

    private CutPriceDealersResultEntity cutPriceResultEntity;
    private CompeteSerialLoader competeSerialLoader;

    /**
     * Runs on the UI thread, either posted from postDataToDb or called directly from commit(). It
     * always closes the progress dialog first. On failure, the msg argument is shown as a toast.
     */
    void showCommit(String msg, boolean success) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!isFinishing()) {
            if (success) {
                // The follow-up controller is given the series id, this screen's order id and the
                // success note before show().
                queryAfterController.setBsId(cutPriceResultEntity.getSerialId());
                queryAfterController.setOrderId(orderId);
                queryAfterController.setNoteStr(getResources().getString(R.string.bitauto__gong_xi_nin_ti_jiao_cheng_gong));
                if (orderType == OrderType.TEST_DRIVE.getId()) {
                    // Each flag is written only the first time. Later successes skip the write.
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
                // The details are saved only on success, so a failed attempt does not change what
                // the next screen pre-fills.
                userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
                userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();

                // A failure while showing the follow-up is only logged, which leaves the screen
                // open with the dialog already closed.
                try {
                    queryAfterController.show();
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }
            } else {
                // The button is re-enabled so the user can retry. The toast appears only for a
                // non-empty message.
                commitButton.setEnabled(true);
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * buildOrders fills this list and postDataToDb reads it on the worker, so buildOrders must run
     * first. Clearing it at the start keeps a retry from adding a second dealer.
     */
    private List<Dealer> submitDealerList = new ArrayList<>();

    /**
     * Builds exactly one Order for the dealer in cutPriceResultEntity from the form text and the
     * current city. cityEntity must be non-null, as commit() checks, and its id must parse as an
     * int.
     */
    private List<Order> buildOrders() {
        submitDealerList.clear();

        List<Order> list = new ArrayList<>();

        Order order = new Order();
        order.setSubmitPoint(orderType);
        order.setDealerId(cutPriceResultEntity.getDealerId());
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(telEdit.getText().toString());
        order.setUserName(ameEdit.getText().toString());
        order.setCarId(cutPriceResultEntity.getCarId());
        order.setSerialId(cutPriceResultEntity.getSerialId());
        // The page URL names the recommend-dealers request, with parameters taken from the order's
        // city and car just set above.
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
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);

        list.add(order);

        // A matching Dealer with the same order, car, series and city is queued for postDataToDb.
        // It is the only one, so its displayOrder is 0.
        Dealer dealer = new Dealer();
        OrderSubmitManager.dealerToDealer(dealer, cutPriceResultEntity);
        dealer.nearbyCity = false;
        dealer.cityId = cityEntity.getId();
        dealer.cityName = cityEntity.getName();
        dealer.carId = cutPriceResultEntity.getCarId();
        dealer.serialId = cutPriceResultEntity.getSerialId();
        dealer.orderId = orderId;
        dealer.displayOrder = 0;
        submitDealerList.add(dealer);

        return list;
    }

    /**
     * Runs inside the task given to AppConfig.execute, and every view change is posted back with
     * AppConfig.postOnUiThread. Orders are stored before dealers, and then OrderSubmitManager
     * begins submitting. An exception in these steps posts the failure message instead of the
     * success.
     */
    void postDataToDb(final List<Order> list) {
        try {
            BitAutoDB.getInstance().addOrderList(list);
            BitAutoDB.getInstance().addDealerList(submitDealerList);

            OrderSubmitManager.getInstance().beginSubmit();
            final String tip = getResources().getString(R.string.bitauto__ti_shi_content);
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(tip, true);
                }
            });
            // History is added only after the success callback has been posted.
            orderController.addToHistory(cutPriceResultEntity);
        } catch (Exception e) {
            final String failMsg = getResources().getString(R.string.bitauto__xun_jia_shi_bai);
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(failMsg, false);
                }
            });
        }
    }

    private ProgressDialog progressDialog;
    private CityEntity cityEntity;

    /**
     * Click handler for the commit button; it does the same as tvFinish.
     */
    void commitButton() {
        commit();
    }

    /**
     * Validates the form, checks the city, builds the order on the UI thread, and then stores it
     * through a background task while the progress dialog is showing.
     */
    private void commit() {
        // every field is validated so each one shows its own error
        boolean allValid = true;
        FormEditText[] texts = {ameEdit, telEdit};
        for (FormEditText t : texts) {
            allValid = t.testValidity() && allValid;
        }
        if (allValid) {
            String msg = "";
            // A missing city blocks the submit through showCommit's failure path, which closes the
            // dialog if it is showing and shows the message as a toast.
            if (cityEntity == null) {
                msg = getString(R.string.bitauto__qing_xuan_ze_cheng_shi);
            }


            if (!TextUtils.isEmpty(msg)) {
                showCommit(msg, false);
            } else {
                List<Order> list = buildOrders();
                // The event name is built from the entrance and the current title followed by
                // "提交".
                StatisticsUtil.onEvent(this, Utils.buildOrderEventName(orderEntrance, getTitle() + "提交"));
                // The network state is only recorded for statistics. The submit goes ahead either
                // way, since the order is first written to the local database.
                if (NetworkUtils.isNetworkAvailable()) {
                    StatisticsUtil.onEvent(this, "线索提交时网络状况-正常");
                } else {
                    StatisticsUtil.onEvent(this, "线索提交时网络状况-异常");
                }

                // Tapping outside cannot dismiss the dialog; only showCommit closes it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("提交中，请稍候...");
                progressDialog.show();
                // list is never reassigned, so the anonymous runnable can capture it.
                AppConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        postDataToDb(list);
                    }
                });
            }
        } else {
            // Scrolling by minus the current offset returns to the top. At a scrollY of 420 it
            // scrolls by -420, reaching 0.
            scrollView.smoothScrollBy(0, -scrollView.getScrollY());
        }
    }

    private ScrollView scrollView;

    /**
     * Same action as the commit button; it also runs commit().
     */
    void tvFinish() {
        commit();
    }
}
