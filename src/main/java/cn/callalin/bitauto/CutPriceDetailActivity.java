/*
 * Shows one dealer's price-cut offer, which arrives in the launching Intent under
 * "cutPriceResult", and lets the user either ask for a base price on another screen or dial the
 * dealer. onCreate binds the views, creates UserInfoPrefs and OrderController and registers a
 * phone-state receiver, then afterViews fills the screen from the entity and decides whether the
 * dial button appears. Dialing goes through commit: after the user confirms, it builds one Order
 * and one Dealer that share a fresh order id, stores both, starts submission and places the call.
 * When the receiver reports that the call has ended, onActionEnd asks for user details if the name
 * or mobile is still empty.
 */
package cn.callalin.bitauto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.map.MapActivity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSendStatus;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.phonereceiver.PhoneReceiver;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.DialAfterDialog;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the PhoneReceiver callback that initReceiver installs, so onActionEnd runs after a call
 * made from this screen.
 */
public class CutPriceDetailActivity extends BaseCustomActionBarFragmentActivity implements PhoneReceiver.OnAction {

    /**
     * Built in afterViews around MyOnGestureListener.
     */
    GestureDetector gestureDetector;
    ImageView ivCover;
    ImageView ivMap;
    TextView tvDealerName;
    TextView tvCutPrice;
    TextView tvPrice;
    TextView tvDealerType;
    TextView tvDealerFullName;
    TextView tvCarName;
    TextView tvGuidePrice;
    TextView tvCutPriceTimeInfo;
    TextView tvDealerAddress;
    TextView tvCutPriceInfo;
    /**
     * Read from the Intent in afterViews and then used by every display, dial and order step.
     * afterViews dereferences it without a null check, so the extra must always be supplied.
     */
    CutPriceDealersResultEntity cutPriceResultEntity;

    /**
     * Formats both ends of the validity range in tvCutPriceTimeInfo as year, month and day with
     * the Chinese unit characters.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    TextView btnDial;
    View vButtonDivider;
    /**
     * A compile-time switch; while it is false, afterViews skips loadMap and ivMap keeps the
     * visibility set in the layout.
     */
    private static final boolean showMap = false;

    /**
     * buildOrders fills this with exactly one Dealer and postDataToDb writes it out. It is cleared
     * on every build so that a second dial does not store the previous dealer again.
     */
    private List<Dealer> submitDealerList = new ArrayList<Dealer>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__activity_cut_price_detail);
        tvDealerFullName = (TextView) findViewById(R.id.tvDealerFullName);
        tvDealerAddress = (TextView) findViewById(R.id.tvDealerAddress);
        tvCutPriceInfo = (TextView) findViewById(R.id.tvCutPriceInfo);
        tvGuidePrice = (TextView) findViewById(R.id.tvGuidePrice);
        tvCutPriceTimeInfo = (TextView) findViewById(R.id.tvCutPriceTimeInfo);
        tvCarName = (TextView) findViewById(R.id.tvCarName);
        ivMap = (ImageView) findViewById(R.id.ivMap);
        tvDealerName = (TextView) findViewById(R.id.tvDealerName);
        tvCutPrice = (TextView) findViewById(R.id.tvCutPrice);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvDealerType = (TextView) findViewById(R.id.tvDealerType);
        ivCover = (ImageView) findViewById(R.id.ivCover);
        btnDial = (TextView) findViewById(R.id.btnDial);
        vButtonDivider = findViewById(R.id.vButtonDivider);
        // The layout may not contain this button, so the listener is attached only when the view
        // is found.
        View btnXundijiaView = findViewById(R.id.btnXundijia);
        if (btnXundijiaView != null) {
            btnXundijiaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnXundijia();
                }
            });
        }
        // Both are created before afterViews wires the dial button, because its click path reads
        // them.
        userInfoPrefs = new UserInfoPrefs(this);

        orderController = new OrderController();

        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // activity's whole life.
        initReceiver();
        afterViews();
    }

    /**
     * Logs a statistics event and hands the same entity to GetRealPriceSingleActivity, tagged with
     * OrderEntrance.CutPriceDetail.
     */
    void btnXundijia() {
        StatisticsUtil.onEvent(this, Utils.buildEventName("降价详情-点击询底价"));
        Intent intent = new Intent(this, GetRealPriceSingleActivity.class);
        intent.putExtra("cutPriceResult", cutPriceResultEntity);
        intent.putExtra("orderEntrance", OrderEntrance.CutPriceDetail);
        startActivity(intent);
    }

    /**
     * Requests a static map image with a marker at the dealer's latitude and longitude at zoom 10.
     * ivMap is hidden on failure, on cancel, on a null bitmap, or on an image 1 pixel or smaller
     * in width or height.
     */
    void loadMap() {
        String mapUrl = "http://api.map.baidu.com/staticimage?markers="
                + cutPriceResultEntity.getBaiduMapLat() + "," + cutPriceResultEntity.getBaiduMapLng() + "&zoom=10";
        ImageLoaderUtils.getImageLoader().loadImage(mapUrl, BitautoInitializer.displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ivMap.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                if (loadedImage != null) {
                    // A bitmap of 1x1 or smaller counts as no map, so the image is shown only when
                    // it is wider and taller than 1 pixel.
                    if (loadedImage.getHeight() > 1 && loadedImage.getWidth() > 1) {
                        ivMap.setVisibility(View.VISIBLE);
                        ivMap.setImageBitmap(loadedImage);
                        // 地图按住效果
                        ivMap.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Pressing shows a blurred copy and lifting the finger restores
                                // the loaded image. Returning true consumes the gesture, and that
                                // is what lets the UP event reach this listener.
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        ivMap.setImageBitmap(BitMapUtil.blurImageAmeliorate(loadedImage));
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        ivMap.setImageBitmap(loadedImage);
                                        break;
                                }
                                return true;
                            }
                        });
                    } else {
                        ivMap.setVisibility(View.GONE);
                    }
                } else {
                    ivMap.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                ivMap.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver.
        unregisterReceiver(phoneReceiver);
    }

    void afterViews() {
        initActionBar();

        setTitle(R.string.bitauto__jiang_jia_xin_xi);
        cutPriceResultEntity = (CutPriceDealersResultEntity) getIntent().getSerializableExtra("cutPriceResult");
        MyOnGestureListener myOnGestureListener = new MyOnGestureListener(this);
        gestureDetector = new GestureDetector(this, myOnGestureListener);
        ImageLoaderUtils.getImageLoader().displayImage(cutPriceResultEntity.getCarImage(), ivCover, BitautoInitializer.displayImageOptions);
        // For example, series "X", year 2015 and name "Y" display as "X 2015款 Y".
        tvCarName.setText(cutPriceResultEntity.getCsShowName() + " " + cutPriceResultEntity.getCarYear() + "款 " + cutPriceResultEntity.getCarName());
        tvPrice.setText(Utils.formatPrice(cutPriceResultEntity.getSalePrice(), 0F));
        String cutPriceStr = Utils.formatPrice(cutPriceResultEntity.getDepreciatePrice(), 0F);
        // When formatPrice returns its no-data text for the depreciation, the cut price and the
        // struck-through guide price are both hidden rather than showing a placeholder.
        if ("暂无数据".equals(cutPriceStr)) {
            tvCutPrice.setVisibility(View.GONE);
            tvGuidePrice.setVisibility(View.GONE);
        } else {
            tvCutPrice.setVisibility(View.VISIBLE);
            tvGuidePrice.setVisibility(View.VISIBLE);
            tvCutPrice.setText(cutPriceStr);
            tvGuidePrice.setText(Utils.formatPrice(cutPriceResultEntity.getReferPrice(), 0F));
            // The guide price is drawn struck through so it reads as the price before the cut.
            tvGuidePrice.getPaint().setStrikeThruText(true);
        }

        tvCutPriceInfo.setText("剩余" + cutPriceResultEntity.getRemainDay() + "天");
        tvDealerName.setText(cutPriceResultEntity.getDealerName());
        tvDealerFullName.setText(cutPriceResultEntity.getDealerFullName());
        tvDealerAddress.setText(cutPriceResultEntity.getDealerAddress());
        if (TextUtils.isEmpty(cutPriceResultEntity.getDealerType())) {
            tvDealerType.setVisibility(View.GONE);
        } else {
            // The type is upper-cased inside brackets, so "4s" shows as "[4S]". An empty type
            // hides the view instead.
            tvDealerType.setText("[" + cutPriceResultEntity.getDealerType().toUpperCase() + "]");
        }
        // The end date is today plus the remaining days, not the update time plus them. With 5
        // days left, the range runs from the update date to five days from now.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, cutPriceResultEntity.getRemainDay());
        tvCutPriceTimeInfo.setText(simpleDateFormat.format(cutPriceResultEntity.getUpdateTime()) + " - " + simpleDateFormat.format(calendar.getTime()));
        if (showMap) {
            loadMap();
        }

        boolean SHOW_400_TEL400 = Constant.instance().SHOW_400_TEL;
        String PHONE_400_ENABLED = RemoteConfigUtil.getStringValue(Constant.instance().SHOW_400_TEL_CONFIG_KEY, null);
        // When remote config holds a value for the key, it overrides the local SHOW_400_TEL
        // default: "true" in any letter case shows the button, and any other string hides it, as
        // Boolean.parseBoolean decides. A non-empty dealer phone is also required.
        if (((PHONE_400_ENABLED != null) ? Boolean.parseBoolean(PHONE_400_ENABLED.toString()) : SHOW_400_TEL400)
                && !TextUtils.isEmpty(cutPriceResultEntity.getDealerTel())) {
            btnDial.setVisibility(View.VISIBLE);
            vButtonDivider.setVisibility(View.VISIBLE);
            btnDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commit(cutPriceResultEntity);
                }
            });
        } else {
            btnDial.setVisibility(View.GONE);
            vButtonDivider.setVisibility(View.GONE);
        }
    }


    @Override
    public String getStatName() {
        return "降价信息";
    }

    UserInfoPrefs userInfoPrefs;
    private IntentFilter intentFilter;
    PhoneReceiver phoneReceiver;
    private OrderController orderController;


    /**
     * Only a confirmed single tap does anything: it opens MapActivity with the entity's city name
     * and dealer address. Every other callback returns false.
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        private CutPriceDetailActivity activity;
        private String cityName;
        private String dealerAddress;

        MyOnGestureListener(CutPriceDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // The entity is read through the activity reference passed in at construction.
            Intent intent = new Intent(CutPriceDetailActivity.this, MapActivity.class);
            intent.putExtra("cityName", activity.cutPriceResultEntity.getCityName());
            intent.putExtra("dealerAddress", activity.cutPriceResultEntity.getDealerAddress());
            activity.startActivity(intent);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setDealerAddress(String dealerAddress) {
            this.dealerAddress = dealerAddress;
        }
    }

    // 不管是否填了用户信息，都要写入本地数据库，最终都要提交
    void postDataToDb(List<Order> submitOrderList) {
        // Stores the orders and the dealers from the same buildOrders call, starts submission and
        // records the entity in history. Any exception stops the remaining steps and is discarded,
        // and commit still goes on to place the call.
        try {

            BitAutoDB.getInstance().addOrderList(submitOrderList);
            BitAutoDB.getInstance().addDealerList(submitDealerList);
            OrderSubmitManager.getInstance().beginSubmit();
            orderController.addToHistory(cutPriceResultEntity);
        } catch (Exception e) {
        }
    }

    /**
     * Builds one Order and its matching Dealer, linked by a fresh 32-character order id (a UUID
     * with its dashes removed). The Order list is returned, while the Dealer replaces the contents
     * of submitDealerList, so postDataToDb must follow with both. A current city is required, and
     * its id must parse as an int.
     */
    final List<Order> buildOrders(final CutPriceDealersResultEntity cutPrice, final OrderSendStatus orderSendStatus) {
        String orderId = UUID.randomUUID().toString().replaceAll("-", "");
        List<Order> submitOrderList = new ArrayList<Order>();

        Order submitOrderItem = new Order();

        submitOrderItem.setSubmitPoint(OrderType.GET_PRICE_DIAL.getId());// 查询底价
        submitOrderItem.setDealerId(cutPrice.getDealerId());
        submitOrderItem.setLocationId(Integer.parseInt(BitAutoAreaManager.getInstance().getCurrentCity().getId()));
        submitOrderItem.setMobile(userInfoPrefs.bitAutoMobile().get());
        submitOrderItem.setUserName(userInfoPrefs.bitAutoUserName().get());
        submitOrderItem.setCarId(cutPrice.getCarId());
        submitOrderItem.setSerialId(cutPrice.getSerialId());

        // The page URL records the dealer-recommendation endpoint for this city id and car id.
        BitAutoApiUrl url = new BitAutoApiUrl("recommend_dealers_carid");
        url.addParam("cityId", "" + submitOrderItem.getLocationId());
        url.addParam("carid", "" + submitOrderItem.getCarId());
        submitOrderItem.setPageUrl(url.toString());
        submitOrderItem.setRecommend(false);
        submitOrderItem.setOrderId(orderId);
        submitOrderItem.setDefaultChecked(true);
        submitOrderItem.setNearbyCity(false);
        // The status is stored as the enum's ordinal, so reordering the OrderSendStatus constants
        // would change the meaning of rows already stored.
        submitOrderItem.setSendStatus(orderSendStatus.ordinal());
        OrderSubmitManager.addOrderEntranceInfo(submitOrderItem, OrderEntrance.CutPriceDetail);
        submitOrderList.add(submitOrderItem);

        // Cleared before adding, so the list always holds only the dealer for this order id.
        submitDealerList.clear();
        Dealer dealer2 = new Dealer();

        OrderSubmitManager.dealerToDealer(dealer2, cutPrice);
        dealer2.cityId = BitAutoAreaManager.getInstance().getCurrentCity().getId();
        dealer2.cityName = BitAutoAreaManager.getInstance().getCurrentCity().getName();
        dealer2.carId = cutPrice.getCarId();
        dealer2.serialId = cutPrice.getSerialId();
        dealer2.orderId = orderId;
        dealer2.sendStatus = orderSendStatus.ordinal();
        submitDealerList.add(dealer2);
        return submitOrderList;
    }

    final void commit(final CutPriceDealersResultEntity cutPrice) {

        // Returning here when no city is selected keeps buildOrders from reading a null city.
        if (BitAutoAreaManager.getInstance().getCurrentCity() == null) {
            AppConfig.getContext().getString(R.string.bitauto__qing_xuan_ze_cheng_shi);
            return;
        }

        // The dialog is built on AppConfig's current activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(AppConfig.getCurrentActivity()).setTitle("系统提示").setMessage("确定拔打电话？");
        // The button labelled "确定" records the order and then dials. The other button only
        // dismisses the dialog.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // With both a name and a mobile stored, the order is marked NEED_SEND and the
                // network state is logged. Otherwise it is stored as NOT_SEND. In both cases the
                // call follows.
                if (!TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get()) && !TextUtils.isEmpty(userInfoPrefs.bitAutoMobile().get())) {
                    if(NetworkUtils.isNetworkConnected()){
                        StatisticsUtil.onEvent(AppConfig.getCurrentActivity(), "线索提交时网络状况-正常");
                    }else {
                        StatisticsUtil.onEvent(AppConfig.getCurrentActivity(), "线索提交时网络状况-异常");
                    }
                    List<Order> submitOrderList = buildOrders(cutPrice, OrderSendStatus.NEED_SEND);
                    postDataToDb(submitOrderList);
                } else {
                    List<Order> submitOrderList = buildOrders(cutPrice, OrderSendStatus.NOT_SEND);
                    postDataToDb(submitOrderList);
                }
                // The request carries the dealer phone, the configured call group, this screen's
                // label and the dealer id as a string.
                PhoneCallRequest phoneCallRequest = new PhoneCallRequest(cutPrice.getDealerTel(), Constant.instance().PHONE_CALL_GROUP, "降价详情", String.valueOf(cutPrice.getDealerId()));
                CallPhoneManager.getInstance().callPhone(phoneCallRequest);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    public void onActionEnd() {
        // Runs when PhoneReceiver reports the end of a call. The follow-up dialog appears only
        // while the name or the mobile is still empty, and a failure to show it is only logged.
        if (TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get()) || TextUtils.isEmpty(userInfoPrefs.bitAutoMobile().get())) {
            DialAfterDialog phoneAfter = new DialAfterDialog(this);
            try {
                phoneAfter.show();
            } catch (Exception e) {
                LogUtils.d("Exception", e);
            }
        }
    }


    /**
     * Listens for phone-state and outgoing-call broadcasts. The maximum priority matters for
     * ordered broadcasts such as NEW_OUTGOING_CALL.
     */
    private void initReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        intentFilter.setPriority(Integer.MAX_VALUE);

        phoneReceiver = new PhoneReceiver();
        phoneReceiver.setOnAction(this);
        registerReceiver(phoneReceiver, intentFilter);
    }

}
