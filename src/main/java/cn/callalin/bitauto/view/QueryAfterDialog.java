/*
 * Shows a pop-up after a price query that suggests one competing car series and offers to send the
 * same price request for it. The constructor finds the views, stores the loader, IDs and note, and
 * then either fills in the suggestion or hides it, based on the loader state and a remote switch.
 * Tapping the series opens its detail screen. The scan button builds a single order, hands storage
 * and submission to AppConfig.execute, and shows a confirmation dialog. The cancel button, and the
 * confirmation dialog when it closes, finish the current activity. The getPrice flag is shared by
 * the click handlers and dismiss so that the close event is logged only when the user leaves
 * without acting.
 */
package cn.callalin.bitauto.view;

import cn.callalin.bitauto.carserial.SerialActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.controller.CompeteSerialLoader;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 战败引流提醒框
 *
 */
public class QueryAfterDialog extends Dialog {


    /**
     * Set to true by the series click and the scan click before they call dismiss(), so that
     * dismiss() does not also log the close event.
     */
    boolean getPrice = false;
    Context mContext;

    /**
     * The views must be looked up before the branch below, because hideContent() and loadDataUi()
     * write to them. The loader field must be set before loadDataUi() runs, because that method
     * reads the field and not the parameter.
     */
    public QueryAfterDialog(Context context, CompeteSerialLoader competeSerialLoader,int bsId, String orderId,String note) {
        super(context, R.style.bitauto__CustomDialog);
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitauto__custom_dialog);
        mContext=context;
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        orderController = new OrderController();
        initViews();

        this.competeSerialLoader=competeSerialLoader;
        this.bsId = bsId;
        this.orderId = orderId;
        this.note = note;

        // Remote switch that is off by default. When it is off, the suggestion is hidden even if
        // the loader has data.
        boolean isOpenScanFunc = RemoteConfigUtil.getBooleanValue(
                "yiche_compete_dialog_after_query",
                false);
        // The suggestion is hidden when there is no loader, when loading did not finish with
        // LOAD_SUCCESS, or when the switch is off. In every other case the series row, price and
        // picture are filled in.
        if(( competeSerialLoader==null
                || competeSerialLoader.getLoadState() != CompeteSerialLoader.LOAD_SUCCESS )
                || !isOpenScanFunc){
            hideContent();
        }
        else{
            if(competeSerialLoader!=null){
                loadDataUi();
                mSerialLayout.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(getContext()!=null) {
                                    //车型点击量和跳转数
                                    getPrice=true;
                                    StatisticsUtil.onEvent(mContext, "竞争车弹出框-点击");
                                    // Records the competing-car pop-up as the second entrance and
                                    // counts one more use of it, in the shared Constant instance.
                                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.JZC;
                                    Constant.instance().SECOND_ENTRANCE_TIMES++;

                                    Intent intent = SerialActivity.newIntent(getContext(), competeSerialLoader.getCsId(), false);

                                    getContext().startActivity(intent);
                                }
                                dismiss();
                            }
                        }
                );
                // The percentage is a random value from 90.0 up to 100.0, rounded to one decimal.
                // For example, a random draw of 0.4567 gives 94.567, times 10 gives 945.67, which
                // rounds to 946, and 946 / 10 gives 94.6.
                setInterest(
                        Html.fromHtml(
                                Math.round((Math.random() * 10.0 + 90.0) * 10.0) / 10.0F
                                        + "%<font color=\"#000000\">的车友还询问了</font><font color=\"#ff9500\">"
                                        + competeSerialLoader.getSerialName()
                                        + "</font><font color=\"#000000\">进行比价</font>")
                );
            }

        }
        setNegativeButton();
        // The listener passed here does nothing. The scan button's order submission, statistics
        // and confirmation all come from setPositiveButton itself.
        setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

    }
    /**
     * Every lookup runs against the content view set in the constructor, so this must be called
     * after setContentView.
     */
    void initViews(){
        layoutCompete=(RelativeLayout)findViewById(R.id.layoutComplete);
        mInterestView=(TextView)findViewById(R.id.tvInterest);
        mSerialLayout =(RelativeLayout)findViewById(R.id.rlRecommend);
        tvPrice=(TextView)findViewById(R.id.tvPrice);
        tvSerial=(TextView)findViewById(R.id.tvSerial);
        mCarIv=(ImageView)findViewById(R.id.ivCar);
        mCancelView=(Button)findViewById(R.id.btnCancel);
        mScanView=(Button)findViewById(R.id.btnScan);
        vColorfulLine=findViewById(R.id.vLine);
        mNoteView=(TextView)findViewById(R.id.tvNote);

    }

    private RelativeLayout layoutCompete;
    private TextView mInterestView,mNoteView;
    private RelativeLayout mSerialLayout;
    private TextView tvPrice,tvSerial;
    private ImageView mCarIv;
    private Button mCancelView,mScanView;
    private View vColorfulLine;

    @Override
    public void show() {
        super.show();
        //点击量
        StatisticsUtil.onEvent(mContext, "竞争车弹出框");
    }




    /**
     * Used when there is nothing to suggest: the dialog keeps only the note and a single button,
     * relabelled as a confirm button with white text.
     */
    private void hideContent(){
        mInterestView.setVisibility(View.GONE);
        mSerialLayout.setVisibility(View.GONE);
        mScanView.setVisibility(View.GONE);
        mCancelView.setText("确定");
        mCancelView.setTextColor(Color.parseColor("#ffffff"));
    }

    private void showContent(){
        mInterestView.setVisibility(View.VISIBLE);
        mSerialLayout.setVisibility(View.VISIBLE);

    }


    /**
     * Does nothing if the view was not found in the layout.
     */
    private void setInterest(Spanned interest) {
        if (mInterestView != null) {
            mInterestView.setText(interest);
        }
    }

    /**
     * 设置确定按钮点击事件
     */
    public void setPositiveButton(final DialogInterface.OnClickListener listener) {
        // Calls the caller's listener first, then does the built-in work. That work runs only
        // while the dialog still has a context.
        if (mScanView != null) {
            mScanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(QueryAfterDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    if(getContext()!=null) {
                        StatisticsUtil.onEvent(mContext, "竞争车弹框-同时询价");
                        //增加线索数
                        if(NetworkUtils.isNetworkConnected()){
                            StatisticsUtil.onEvent(getContext(), "线索提交时网络状况-正常");
                        }else{
                            StatisticsUtil.onEvent(getContext(), "线索提交时网络状况-异常");
                        }
                        // The order list is built and stored inside the Runnable given to
                        // AppConfig.execute, not in the click handler itself.
                        AppConfig.execute(new Runnable() {
                            @Override
                            public void run()
                            {

                                postDataToDb(buildOrders());
                            }
                        });
                        // The flag is set before dismiss() so that no close event is logged for a
                        // submitted request.
                        getPrice=true;
                        dismiss();
                        // The confirmation is attached to the current activity, because this
                        // dialog has just been dismissed. When the confirmation closes, it
                        // finishes that activity.
                        MessageDialog messageDialog=new MessageDialog(AppConfig.getCurrentActivity(),
                                competeSerialLoader.getSerialName());
                        messageDialog.setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if(AppConfig.getCurrentActivity()!=null) {
                                    AppConfig.getCurrentActivity().finish();
                                }
                            }
                        });
                        messageDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Closes the dialog and then finishes the current activity, so cancelling also leaves the
     * screen that opened the dialog.
     */
    public void setNegativeButton() {
        if (mCancelView != null) {
            mCancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    if(AppConfig.getCurrentActivity()!=null) {
                        AppConfig.getCurrentActivity().finish();
                    }
                }
            });
        }
    }

    private String note;

    /**
     * Stores the note and shows it in the note view when that view exists.
     */
    private void setNote(String note) {
        this.note = note;
        if (mNoteView != null) {
            mNoteView.setText(note);

        }
        if(MiscUtils.isNotEmpty(note)){

        }
    }
    private OrderController orderController;
    CompeteSerialLoader competeSerialLoader;
    private int bsId;
    private String orderId;


    /**
     * Requires competeSerialLoader to be set. The price text is the loader's minimum price
     * followed by the unit suffix, so a minimum of 12.5 shows as "12.5万起".
     */
    void loadDataUi(){
        tvSerial.setText(competeSerialLoader.getSerialName());
        tvPrice.setText(competeSerialLoader.getMinPrice() + "万起");
        ImageLoader.getInstance().displayImage(competeSerialLoader.getCsPicUrl(), mCarIv);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(!getPrice) {
            StatisticsUtil.onEvent(mContext, "竞争车弹出框-关闭");
        }
    }


    /**
     * Builds a list holding exactly one series price request for the competing series. The dealer
     * and car are both -1, so only the series ID identifies the car. The city comes from the
     * current area.
     */
    final List<Order> buildOrders(){
        UserInfoPrefs sp=new UserInfoPrefs(getContext());
        List<Order> orders=new ArrayList<>();
        Order order=new Order();
        order.setSubmitPoint(OrderType.GET_PRICE_SERIAL.getId());
        order.setDealerId(-1);
        // The current city's ID is a string, and it is parsed to an int here. The raw string is
        // stored separately below as the selected location.
        order.setLocationId(Integer.parseInt(BitAutoAreaManager.getInstance().getCurrentCity().getId()));
        order.setMobile(sp.bitAutoMobile().get());
        order.setUserName(sp.bitAutoUserName().get());
        order.setSerialId(competeSerialLoader.getCsId());
        order.setCarId(-1);
        order.setRecommend(true);
        // Random UUID with the hyphens removed, which gives a 32-character hexadecimal order ID.
        order.setOrderId(UUID.randomUUID().toString().replaceAll("-",""));
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        order.setSelectedLocationId(BitAutoAreaManager.getInstance().getCurrentCity().getId());
        order.setSelectedLocationName(BitAutoAreaManager.getInstance().getCurrentCity().getName());
        // Tags the order with the query-after pop-up as its entrance before it is stored.
        OrderSubmitManager.addOrderEntranceInfo(order, OrderEntrance.QueryAfterAlert);
        orders.add(order);
        return orders;

    }

    /**
     * Stores the orders first, then calls beginSubmit, then records the series in the local
     * history with its picture, name, minimum and maximum price and series ID. An exception in any
     * step stops the steps after it and is not passed on.
     */
    void postDataToDb(List<Order> list){
        try{
            BitAutoDB.getInstance().addOrderList(list);
            OrderSubmitManager.getInstance().beginSubmit();
            String price = competeSerialLoader.getMinPrice()+"-"+competeSerialLoader.getMaxPrice()+"万";
            new OrderController()
                    .addToHistory(competeSerialLoader.getCsPicUrl(), competeSerialLoader.getSerialName(),
                    (float) competeSerialLoader.getMinPrice(), (float) competeSerialLoader.getMaxPrice(),
                    competeSerialLoader.getCsId(), OrderController.HistoryCategory.ADD_LOCAL.ordinal());
        }catch (Exception e){

        }

    }

}
