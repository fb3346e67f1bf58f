/*
 * Confirms and submits a payment order for either a fine ticket or a set of road-camera tickets,
 * chosen by an integer extra in the launching intent. onCreate picks a TicketInfoService that
 * reads the intent and supplies display texts, fee bindings and order-form fields, then builds the
 * views and registers a local broadcast receiver. Coupons are fetched on resume whenever
 * couponLoadPending is set, and each response settles the selected coupon, the VIP cut-off values
 * and the total. Submitting validates the input, builds an OrderForm and posts it through
 * RequestTask, whose callbacks feed handleTicketPayInfo or handleRoadCameraPayInfo; fields are
 * public and every listener and callback object is built with this activity.
 */
package cn.callalin.calmetec.ticket.activity;

import cn.callalin.android.core.utils.CollectionUtils;
import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;

import payinfo.AliPayCheckedListener;
import payinfo.CloseReceiver;
import payinfo.CouponItemListener;
import payinfo.CouponLoadCallback;
import payinfo.CouponLoadRequest;
import payinfo.LoginClickListener;
import payinfo.LoginSeeCouponListener;
import payinfo.NameClickListener;
import payinfo.PhoneClickListener;
import payinfo.PhoneTextWatcher;
import payinfo.QuickCheckListener;
import payinfo.RoadCameraOrderErrorCallback;
import payinfo.RoadCameraOrderFailCallback;
import payinfo.RoadCameraOrderFinishCallback;
import payinfo.RoadCameraOrderRequest;
import payinfo.RoadCameraOrderSuccessCallback;
import payinfo.TicketOrderErrorCallback;
import payinfo.TicketOrderFailCallback;
import payinfo.TicketOrderFinishCallback;
import payinfo.TicketOrderRequest;
import payinfo.TicketOrderSuccessCallback;
import payinfo.WxPayCheckedListener;

import adapter.CouponAdapter;

import ticketinfo.FineTicketInfoService;
import ticketinfo.RoadCameraTicketInfoService;
import ticketinfo.TicketInfoService;

import app.ticket.input.BackConfirmDialog;
import app.ticket.input.QuickFeeTipDialog;

import app.calmetec.util.EventTracker;
import app.calmetec.util.RequestTask;
import app.calmetec.util.ToastUtils;
import app.calmetec.util.ViewUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.coupon.data.CouponDataInPaying;
import cn.callalin.calmetec.coupon.data.CouponEntity;
import cn.callalin.calmetec.entity.OrderFastFeeConfig;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.ticket.model.AddCarFile;
import cn.callalin.calmetec.ticket.model.AddCarInfo;
import cn.callalin.calmetec.ticket.model.OrderForm;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import cn.callalin.calmetec.ticket.model.RoadCameraTicketPayInfo;
import cn.callalin.calmetec.ticket.model.TicketInfo;
import cn.callalin.calmetec.ticket.model.TicketPayInfo;
import cn.callalin.calmetec.views.SubmitButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import app.calmetec.config.LoginConfigManager;

import cn.callalin.android.core.activity.RedirectUtils;

public class TicketPayInfoActivity extends CallalinActivity implements View.OnClickListener {
    /**
     * Values carried in KEY_EXTRA_PAY_INFO_TYPE; onCreate finishes for anything but 16 or 17,
     * including UNKNOWN_TYPE, the default when the extra is absent.
     */
    private interface OrderTypes {
        int UNKNOWN_TYPE = 0;
        int TICKET_TYPE = 16;
        int ROAD_CAMERA_TYPE = 17;
    }

    /**
     * Intent extra keys: startForTicket writes the ticket info, image URL and name,
     * startForRoadCamera writes the ticket set and both lists, and both write the pay-info type;
     * payInfoProvider.loadFromIntent reads them back.
     */
    public static final String KEY_EXTRA_PAY_INFO_TYPE = "key_extra_pay_info_type";
    public static final String KEY_EXTRA_TICKET_NAME = "key_extra_ticket_name";
    public static final String KEY_EXTRA_TICKET_IMAGE_URL = "key_extra_ticket_image_url";
    public static final String KEY_EXTRA_TICKET_INFO = "key_extra_ticket_info";
    public static final String KEY_EXTRA_ROAD_CAMERA_TICKET_SET = "key_extra_road_camera_ticket_set";
    public static final String KEY_EXTRA_ADD_CAR_INFO_LIST = "key_extra_add_car_info_list";
    public static final String KEY_EXTRA_ADD_CAR_FILE_LIST = "key_extra_add_car_file_list";

    public static final String AGREEMENT_URL = "http://share.m.example/issueagree/agree.html?shareProduct=weizhang&shareKey=weizhang-issueagree&placeKey=weizhang-issueagree";
    /**
     * Registered in registerReceivers together with the login action, so both broadcasts reach the
     * same CloseReceiver.
     */
    public static final String ACTION_CLOSE_PAGE_FOR_PAY_INFO = "action_close_page_for_pay_info";

    // 为 false 时，违章代缴页面返回不再弹出挽留对话框
    public static boolean interceptBackEnabled = true;

    public View wxPayLayout;
    public View alipayLayout;

    public TextView carNoView;
    public TextView ticketNoView;
    public EditText phoneView;
    public View nameLayout;
    public EditText nameView;
    public CheckBox quickCheck;
    public CheckBox wxPayCheck;
    public CheckBox aliPayCheck;
    public CheckBox clauseCheck;
    public TextView clauseTitleView;

    public View quickLayout;
    public View quickCostLayout;
    public TextView quickCostView;
    public TextView quickCostTipView;

    public TextView serviceCostView;
    public TextView lateCostView;
    public TextView fineView;

    public TextView tipsView;
    public TextView totalCostView;
    public SubmitButton submitButton;

    public TextView couponAmountView;
    public View couponBottomLayout;
    public TextView loginSeeCouponView;
    public RecyclerView couponList;

    public CouponAdapter couponAdapter;

    public View vipLayout;
    public TextView vipCutOffView;
    public View lateCostLayout;
    /**
     * Starts true so the first onResume after onCreate loads coupons; refreshCoupons clears it and
     * markCouponReload sets it again once an order has been handed to payment.
     */
    public boolean couponLoadPending = true;

    /**
     * Chosen in onCreate from orderType and needed by initView, setData, every fee text and
     * fillOrderForm, so it must be set before the views are bound.
     */
    public TicketInfoService payInfoProvider;
    /**
     * A negative id makes markCouponReload skip the reload; submitPayment sends the id, or -1 when
     * this is null.
     */
    @Nullable
    public CouponEntity coupon;    // 当前选中的优惠券，当coupon == null时表示选中"不使用优惠券"
    public boolean canVipFast;     // 是否可享受VIP免费加急
    /**
     * One of the OrderTypes values; it picks the provider, the coupon query type ("ticket" or
     * "wz"), the fast-fee tip source and which order request is sent.
     */
    public int orderType;

    /**
     * Both come from the coupon response and stay 0 until it arrives; getVipCutOff uses maxCutOff
     * to cap the VIP discount once a coupon is chosen.
     */
    public int vipCutOff;
    public int maxCutOff;

    public static final String TAG = TicketPayInfoActivity.class.getSimpleName();

    /**
     * Built during field initialization with this activity; registered at the end of onCreate and
     * unregistered in onDestroy.
     */
    public BroadcastReceiver receiver = new CloseReceiver(this);

    /**
     * LocalBroadcastManager delivers only broadcasts sent within this process, here the close-page
     * action and the login action.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter(ACTION_CLOSE_PAGE_FOR_PAY_INFO);
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void unregisterReceivers() {
        // Runs from onDestroy, including when onCreate returned early before registerReceivers.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * initView calls this after updatePayTypeViews, so the setChecked calls made there do not fire
     * these listeners.
     */
    private void bindCheckListeners() {
        wxPayCheck.setOnCheckedChangeListener(new WxPayCheckedListener(this));
        aliPayCheck.setOnCheckedChangeListener(new AliPayCheckedListener(this));
        quickCheck.setOnCheckedChangeListener(new QuickCheckListener(this));
    }

    /**
     * 重新查询优惠券信息
     */
    private void markCouponReload() {
        // Nothing to refetch when no coupon is selected or its id is negative; otherwise the next
        // onResume reloads the list so the selection is rechecked against the server.
        if (coupon == null || coupon.getId() < 0) {
            return;
        }
        couponLoadPending = true;
    }

    /**
     * 刷新优惠券金额及总额
     */
    public void updateTotalCost() {
        // Stays "0" when no coupon is selected, and couponAmountView then keeps the text
        // refreshCoupons wrote; the total itself is computed by the provider from the fast flag,
        // coupon amount, capped VIP cut-off and canVipFast.
        String couponAmount = "0";
        if (coupon != null) {
            couponAmount = coupon.getAmount();
            couponAmountView.setText(String.format("- ¥ %s", couponAmount));
            couponAmountView.setTextColor(Color.parseColor("#FF801A"));
        }
        totalCostView.setText(
                payInfoProvider.getTotalText(
                        quickCheck.isChecked(),
                        couponAmount,
                        getVipCutOff(),
                        canVipFast
                )
        );
    }

    /**
     * Caps the VIP discount so VIP plus coupon never exceeds maxCutOff. Example: vipCutOff 5,
     * maxCutOff 8, coupon "4.2" rounds up to 5; 5 + 5 = 10 > 8, so the result is max(8 - 5, 0) =
     * 3. A coupon of "9" gives max(-1, 0) = 0.
     */
    private int getVipCutOff(){
        if(coupon != null){
            try {
                // Rounding up keeps the cap on the low side for fractional amounts; a null or
                // unparsable amount throws, is logged and falls back to the uncapped vipCutOff.
                int _couponAmount = (int) Math.ceil(Float.valueOf(coupon.getAmount()));
                if(vipCutOff+_couponAmount > maxCutOff){
                    return Math.max(maxCutOff-_couponAmount,0);
                }else{
                    return vipCutOff;
                }
            }catch (Exception e){
                Logger2.e(TAG,e.toString());
                return vipCutOff;
            }
        }else{
            return vipCutOff;
        }
    }

    private String getCallalinId() {
        // Null when no user is logged in, and submitPayment passes that null into the order form.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return (user == null) ? null : user.getCallalinId();
    }

    /**
     * Logged out, the coupon row becomes a login prompt; logged in, it shows the no-coupon text
     * until data arrives. Either way the pending flag is cleared and a coupon request is sent.
     */
    public void refreshCoupons() {
        if (!AccountManager.getInstance().isLogin()) {
            loginSeeCouponView.setVisibility(View.VISIBLE);
            couponList.setVisibility(View.GONE);
            couponBottomLayout.setVisibility(View.GONE);
            couponAmountView.setText("登录后使用");
            couponAmountView.setTextColor(Color.parseColor("#FF801A"));
            couponAmountView.setOnClickListener(new LoginClickListener(this));
        } else {
            couponAmountView.setText("暂无可用优惠券");
            couponAmountView.setTextColor(Color.parseColor("#33000000"));
            couponAmountView.setOnClickListener(null);
            loginSeeCouponView.setVisibility(View.GONE);
            couponList.setVisibility(View.GONE);
            couponBottomLayout.setVisibility(View.VISIBLE);
            // The layout manager and adapter are created once and reused on later refreshes;
            // handleCouponData pushes new items into this adapter.
            if (couponAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                couponList.setLayoutManager(manager);
                couponAdapter = new CouponAdapter(this, new CouponItemListener(this));
                couponList.setAdapter(couponAdapter);
            }
        }
        couponLoadPending = false;
        // Fine tickets query "ticket" coupons; every other order type queries "wz".
        loadCoupons(orderType == OrderTypes.TICKET_TYPE ? "ticket" : "wz");
    }

    private void loadCoupons(String type) {
        // The request gets no input object, and only a success callback is attached, so failed
        // loads leave the current coupon state as it is.
        new RequestTask<CouponDataInPaying>(this, null,
                new CouponLoadRequest(this, type))
                .onSuccess(new CouponLoadCallback(this))
                .execute();
    }

    public void handleCouponData(CouponDataInPaying couponDataInPaying) {
        // A null response changes nothing, including the cut-off values and the VIP row.
        if (couponDataInPaying == null) {
            return;
        }
        ArrayList<CouponEntity> coupons = couponDataInPaying.getItemList();
        if (CollectionUtils.isEmpty(coupons)) {
            couponList.setVisibility(View.GONE);
            couponBottomLayout.setVisibility(View.VISIBLE);
            // An empty list clears the selection so the total and order form no longer use a
            // coupon that is not offered; with items, the selection is kept only if still listed.
            coupon = null;
        } else {
            couponList.setVisibility(View.VISIBLE);
            couponBottomLayout.setVisibility(View.GONE);
            couponAdapter.setData(coupons);
            if (coupon != null) {
                boolean offered = false;
                for (CouponEntity item : coupons) {
                    // Matching is by id only, and when it matches the previously held coupon
                    // object is kept, not the new list item, so its amount is the one loaded
                    // earlier.
                    long itemId = item.getId();
                    if (itemId == coupon.getId()) {
                        offered = true;
                        break;
                    }
                }
                if (!offered) {
                    coupon = null;
                }
            }
        }
        // Read after the selection is settled so updateFastFeeView and updateTotalCost see both
        // the new cut-offs and the new coupon.
        maxCutOff = couponDataInPaying.getMaxCutOff();
        vipCutOff = couponDataInPaying.getVipCutOff();
        canVipFast = couponDataInPaying.getCanVipFast();
        updateFastFeeView();
        updateTotalCost();
    }

    public void updateFastFeeView() {
        // setData rendered the fast fee before canVipFast was known, so the text is redrawn here
        // with the loaded flag.
        quickCostTipView.setText(canVipFast ? "加急费（VIP免费加急）" : "加急费");
        quickCostView.setText(payInfoProvider.getFastFeeText(canVipFast));
        // The row is hidden when the capped discount is 0 or less, e.g. vipCutOff 0 or a coupon
        // that already reaches maxCutOff; both getVipCutOff calls see the same state and return
        // the same value.
        if(getVipCutOff() <= 0){
            vipLayout.setVisibility(View.GONE);
            return;
        }
        vipLayout.setVisibility(View.VISIBLE);
        vipCutOffView.setText(String.format("- ¥ %s",getVipCutOff()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extra yields UNKNOWN_TYPE, which falls into the toast-and-finish branch below.
        orderType = getIntent().getIntExtra(KEY_EXTRA_PAY_INFO_TYPE, OrderTypes.UNKNOWN_TYPE);
        if (orderType == OrderTypes.TICKET_TYPE) {
            payInfoProvider = new FineTicketInfoService();
        } else if (orderType == OrderTypes.ROAD_CAMERA_TYPE) {
            payInfoProvider = new RoadCameraTicketInfoService();
        } else {
            ToastUtils.showToast("罚单信息不存在，请重试");
            finish();
            return;
        }
        // The provider decides whether the intent holds usable data; on failure the page closes
        // without a toast, and returning stops the view setup.
        if (!payInfoProvider.loadFromIntent(getIntent())) {
            finish();
            return;
        }
        // initView must run before setData because setData writes into the views; registering last
        // means an early return never registers the receiver.
        initView();
        setData();
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is true after onCreate, so the first resume loads coupons; later resumes reload
        // only after markCouponReload.
        if (couponLoadPending) {
            refreshCoupons();
        }
    }

    private void initView() {
        // Every view lookup below needs this layout, so setContentView has to come first.
        setContentView(R.layout.calmetec__activity_ticket_pay_info);
        wxPayLayout = findViewById(R.id.rl_pay_wx);
        alipayLayout = findViewById(R.id.rl_pay_alipay);
        carNoView = (TextView) findViewById(R.id.ticket_pay_info_car_no);
        ticketNoView = (TextView) findViewById(R.id.ticket_pay_info_no);
        phoneView = (EditText) findViewById(R.id.ticket_pay_info_phone);
        nameLayout = findViewById(R.id.ticket_pay_info_name_layout);
        nameView = (EditText) findViewById(R.id.ticket_pay_info_name);
        quickCheck = (CheckBox) findViewById(R.id.ticket_pay_info_quick_check);
        fineView = (TextView) findViewById(R.id.ticket_pay_info_fine);
        serviceCostView = (TextView) findViewById(R.id.ticket_pay_info_service_cost);
        lateCostLayout = findViewById(R.id.ticket_pay_info_late_cost_layout);
        lateCostView = (TextView) findViewById(R.id.ticket_pay_info_late_cost);
        quickLayout = findViewById(R.id.ticket_pay_info_quick_layout);
        quickCostLayout = findViewById(R.id.ticket_pay_info_quick_cost_layout);
        quickCostView = (TextView) findViewById(R.id.ticket_pay_info_quick_cost);
        quickCostTipView = (TextView) findViewById(R.id.ticket_pay_info_quick_cost_tip);
        wxPayCheck = (CheckBox) findViewById(R.id.ticket_pay_info_wx_pay_check);
        aliPayCheck = (CheckBox) findViewById(R.id.ticket_pay_info_ali_pay_check);
        clauseCheck = (CheckBox) findViewById(R.id.ticket_pay_info_clause);
        clauseTitleView = (TextView) findViewById(R.id.ticket_pay_info_clause_title);
        totalCostView = (TextView) findViewById(R.id.ticket_pay_info_total_cost);
        tipsView = (TextView) findViewById(R.id.ticket_pay_info_tips);
        submitButton = (SubmitButton) findViewById(R.id.ticket_pay_info_submit);
        submitButton.setOnClickListener(this);
        couponAmountView = (TextView) findViewById(R.id.tv_coupon_amount);
        couponBottomLayout = findViewById(R.id.ticket_pay_info_coupon_bottom);
        loginSeeCouponView = (TextView) findViewById(R.id.tv_login_see_coupon);
        couponList = (RecyclerView) findViewById(R.id.ls_coupon);
        vipLayout = findViewById(R.id.ticket_pay_info_vip_layout);
        vipCutOffView = (TextView) findViewById(R.id.ticket_pay_info_vip_cutoff);

        loginSeeCouponView.setOnClickListener(new LoginSeeCouponListener(this));

        findViewById(R.id.ticket_pay_info_quick_icon).setOnClickListener(this);
        findViewById(R.id.ticket_pay_info_back).setOnClickListener(this);
        findViewById(R.id.ticket_pay_info_clause_layout).setOnClickListener(this);
        findViewById(R.id.ticket_pay_info_order_list).setOnClickListener(this);

        // Prefills the account phone; setData may overwrite it with the phone held by the
        // provider.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            phoneView.setText(user.getPhone());
        }

        phoneView.setOnClickListener(new PhoneClickListener(this));
        nameView.setOnClickListener(new NameClickListener(this));

        // Pay-type defaults are applied before the check listeners are attached, and the phone
        // watcher is added after the initial text is set here.
        updatePayTypeViews();
        bindCheckListeners();
        bindPhoneWatcher();
    }

    /**
     * With both wx and alipay configured, the layout stays as inflated; with exactly one, that
     * option is shown and checked and the other hidden and unchecked; with neither, nothing
     * changes.
     */
    private void updatePayTypeViews() {

        Set<String> payTypes = LoginConfigManager.getInstance().getPayTypes();
        if (payTypes.contains("wx") && payTypes.contains("alipay")) {
            return;
        } else if (payTypes.contains("wx") && !payTypes.contains("alipay")) {
            wxPayLayout.setVisibility(View.VISIBLE);
            wxPayCheck.setChecked(true);
            alipayLayout.setVisibility(View.GONE);
            aliPayCheck.setChecked(false);
        }
        if (!payTypes.contains("wx") && payTypes.contains("alipay")) {
            wxPayLayout.setVisibility(View.GONE);
            wxPayCheck.setChecked(false);
            alipayLayout.setVisibility(View.VISIBLE);
            aliPayCheck.setChecked(true);
        }
    }

    private void bindPhoneWatcher() {
        phoneView.addTextChangedListener(new PhoneTextWatcher(this));
    }

    private void setData() {
        // Car number and document number come from the provider, so both order types share these
        // views.
        carNoView.setText(String.format("车牌号: %s", payInfoProvider.getCarNo()));
        ticketNoView.setText(payInfoProvider.getDocumentNoText());

        // A phone from the provider replaces the account phone set in initView, and the cursor
        // moves to its end.
        String phone = payInfoProvider.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            phoneView.setText(phone);
            phoneView.setSelection(phone.length());
        }
        payInfoProvider.bindPlateName(nameLayout, nameView);

        fineView.setText(payInfoProvider.getFineText());
        serviceCostView.setText(payInfoProvider.getServiceFeeText());
        // canVipFast is still false here because coupons are not loaded yet; updateFastFeeView
        // redraws this text when they arrive.
        quickCostView.setText(payInfoProvider.getFastFeeText(canVipFast));
        clauseTitleView.setText(payInfoProvider.getAgreementText());
        // The tip depends on quickCheck, which bindFastFeeOption below may still change, so it may
        // be called again later.
        updateTicketTip();
        payInfoProvider.bindLateFee(lateCostLayout, lateCostView);
        payInfoProvider.bindFastFeeOption(quickCheck, quickLayout, quickCostLayout);

        updateTotalCost();
    }

    /**
     * update tip message.
     * + set the text by config
     */
    public void updateTicketTip() {

        // Only fine tickets with fast handling checked use the configured tip; if the config or
        // its ticketFast text is missing, the tip keeps its previous text and an error is logged.
        if (orderType == OrderTypes.TICKET_TYPE && quickCheck.isChecked()) {
            OrderFastFeeConfig orderFastFeeConfig = LoginConfigManager.getInstance().getOrderFastFeeConfig();
            if (orderFastFeeConfig != null) {
                if (orderFastFeeConfig.ticketFast != null) {
                    tipsView.setText(orderFastFeeConfig.ticketFast);
                } else {
                    Logger2.e(TicketPayInfoActivity.class.getName(), "FastfeeTip Empty");
                }
            } else {
                Logger2.e(TicketPayInfoActivity.class.getName(), "FastfeeTip Empty");
            }
        } else {
            tipsView.setText(payInfoProvider.getTicketTip());
        }
    }

    public String getPayType() {
        // Alipay wins when both boxes are checked and "" is returned when neither is;
        // submitPayment rejects both cases before using the value.
        if (aliPayCheck.isChecked()) {
            return "alipay";
        } else if (wxPayCheck.isChecked()) {
            return "wx";
        }
        return "";
    }

    private void submitPayment(String phone, String name, String payType) {
        
        // && binds tighter than ||, so this rejects neither checked or both checked, leaving
        // exactly one pay method.
        if (!wxPayCheck.isChecked() && !aliPayCheck.isChecked() || (wxPayCheck.isChecked() && aliPayCheck.isChecked())) {
            ToastUtils.showToast("请选择正确的支付方式");
            return;
        }

        if (!clauseCheck.isChecked()) {
            ToastUtils.showToast("请勾选同意《罚款代缴服务须知》");
            return;
        }

        // Only emptiness and a length of exactly 11 characters are checked here; on a wrong length
        // the input is focused and the cursor moved to the end.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入您的手机号");
            ViewUtils.focusInput(phoneView);
            return;
        } else if (phone.length() != 11) {
            ToastUtils.showToast("请输入11位手机号");
            ViewUtils.focusInput(phoneView);
            phoneView.setSelection(phone.length());
            return;
        }

        // A name is required only when the provider made the name row visible.
        if (nameLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入您的姓名");
            ViewUtils.focusInput(nameView);
            return;
        }

        OrderForm orderForm = new OrderForm();
        // -1 stands for no coupon when nothing is selected.
        orderForm.setCouponId(coupon != null ? coupon.getId() : -1);
        orderForm.setPhone(phone);
        orderForm.setName(name);
        // Only fine tickets send the fast flag; road-camera orders leave it unset.
        if (orderType == OrderTypes.TICKET_TYPE) {
            orderForm.setFast(quickCheck.isChecked());
        } else if (orderType == OrderTypes.ROAD_CAMERA_TYPE) {
            // For road-camera orders, a non-empty typed name that differs from the stored owner
            // name is saved on the local vehicle record and marked unsynced; any failure is logged
            // and the order still goes ahead.
            try {
                VehicleRecord vehicleRecord = VehicleStore.getVehicle(payInfoProvider
                        .getCarNo(), payInfoProvider.getCarType());
                VehicleEntity vehicleEntity = vehicleRecord != null ? vehicleRecord.getVehicleEntity() : null;
                if (vehicleEntity != null && StringUtils.isNotEmpty(name) && !name.equals(vehicleEntity
                        .getCarUserName())) {
                    vehicleEntity.setCarUserName(name);
                    vehicleEntity.setSync(false);
                    VehicleStore.saveVehicle(vehicleRecord);
                }
            } catch (Exception e) {
                Logger2.e(TicketPayingActivity.class.getName(), e.getMessage());
            }

        }
        // The provider fills its own fields after the common ones are set.
        orderForm.setPayType(payType);
        orderForm.setCallalinId(getCallalinId());
        payInfoProvider.fillOrderForm(orderForm);

        // onCreate lets only types 16 and 17 through, so every non-ticket order here is a
        // road-camera order.
        if (orderType == OrderTypes.TICKET_TYPE) {
            submitTicketOrder(orderForm);
        } else {
            submitRoadCameraOrder(orderForm);
        }
    }

    /**
     * The request is built from this activity and the form, with success, error, finish and fail
     * callbacks each given the activity.
     */
    private void submitTicketOrder(OrderForm orderForm) {
        new RequestTask<TicketPayInfo>(this, orderForm,
                new TicketOrderRequest(this))
                .onSuccess(new TicketOrderSuccessCallback(this))
                .onError(new TicketOrderErrorCallback(this))
                .onFinish(new TicketOrderFinishCallback(this))
                .onFail(new TicketOrderFailCallback(this))
                .execute();
    }

    private void submitRoadCameraOrder(OrderForm orderForm) {
        new RequestTask<RoadCameraTicketPayInfo>(this, orderForm,
                new RoadCameraOrderRequest(this))
                .onSuccess(new RoadCameraOrderSuccessCallback(this))
                .onError(new RoadCameraOrderErrorCallback(this))
                .onFinish(new RoadCameraOrderFinishCallback(this))
                .onFail(new RoadCameraOrderFailCallback(this))
                .execute();
    }

    /**
     * An empty pay URL means the order was not usable: a toast is shown and the coupon reload is
     * not marked; otherwise the paying screen opens and coupons are refetched on return.
     */
    public void handleTicketPayInfo(TicketPayInfo ticketPayInfo) {
        if (TextUtils.isEmpty(ticketPayInfo.getPayUrl())) {
            ToastUtils.showToast("创建订单失败，请重试");
            return;
        }

        Logger2.d("罚单下单", "onPayOrderSuccess: ticketPayInfo = " + ticketPayInfo.toString());
        TicketPayingActivity.launch(this, ticketPayInfo);
        ToastUtils.showToast("支付跳转中，请稍等");
        markCouponReload();
    }

    public void handleRoadCameraPayInfo(RoadCameraTicketPayInfo ticketPayInfo) {
        // Same handling as handleTicketPayInfo, but without the payment-redirect toast.
        if (TextUtils.isEmpty(ticketPayInfo.getPayUrl())) {
            ToastUtils.showToast("创建订单失败，请重试");
            return;
        }
        Logger2.d("罚单下单", "onPayOrderSuccess: ticketPayInfo = " + ticketPayInfo.toString());
        TicketPayingActivity.launch(this, ticketPayInfo);
        markCouponReload();
    }

    @Override
    public void onBackPressed() {
        // A road-camera page with interception switched off closes at once; every other case asks
        // for confirmation with the provider's tip text. The back-click event is tracked in both
        // branches.
        if (!interceptBackEnabled && payInfoProvider instanceof RoadCameraTicketInfoService) {
            Logger2.d("TicketPayInfoActivity", "已经在报价页面返回拦截一次了，订单提交页面不再拦截");
            finish();
        } else {
            new BackConfirmDialog(this, payInfoProvider.getTicketTip(), "去意已决", "我再想想").show();
        }
        EventTracker.OrderConfirmEvents.clickBack();
    }

    @Override
    public void onClick(View v) {
        // Each click is routed by view id; the submit branch reads the phone and name text at the
        // moment of the click.
        int id = v.getId();
        if (id == R.id.ticket_pay_info_submit) {
            EventTracker.OrderConfirmEvents.clickGoPay();
            submitPayment(
                    phoneView.getText().toString(),
                    nameView.getText().toString(),
                    getPayType()
            );
        } else if (id == R.id.ticket_pay_info_quick_icon) {
            new QuickFeeTipDialog(this).show();
        } else if (id == R.id.ticket_pay_info_back) {
            onBackPressed();
        } else if (id == R.id.ticket_pay_info_order_list) {
            TicketOrderListActivity.launch(this);
        } else if (id == R.id.ticket_pay_info_clause_layout) {
            RedirectUtils.openUrl(AGREEMENT_URL);
        }
    }

    public static void startForTicket(@NonNull Context context, TicketInfo ticketInfo, String photoUrl, String ticketSummary) {
        Intent intent = new Intent(context, TicketPayInfoActivity.class);
        // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_EXTRA_TICKET_INFO, ticketInfo);
        intent.putExtra(KEY_EXTRA_PAY_INFO_TYPE, OrderTypes.TICKET_TYPE);
        intent.putExtra(KEY_EXTRA_TICKET_IMAGE_URL, photoUrl);
        intent.putExtra(KEY_EXTRA_TICKET_NAME, ticketSummary);
        context.startActivity(intent);
    }

    public static void startForRoadCamera(@NonNull Context context, Set<RoadCameraTicket> ticketSet, List<AddCarFile> addCarFileList, List<AddCarInfo> addCarInfoList) {

        Intent intent = new Intent(context, TicketPayInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The casts require the caller to pass a HashSet and ArrayLists so the extras go in as
        // Serializable; any other implementation throws ClassCastException here.
        intent.putExtra(KEY_EXTRA_ROAD_CAMERA_TICKET_SET, (HashSet) ticketSet);
        intent.putExtra(KEY_EXTRA_ADD_CAR_FILE_LIST, (ArrayList) addCarFileList);
        intent.putExtra(KEY_EXTRA_ADD_CAR_INFO_LIST, (ArrayList) addCarInfoList);
        intent.putExtra(KEY_EXTRA_PAY_INFO_TYPE, OrderTypes.ROAD_CAMERA_TYPE);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "订单确认";
    }
}
