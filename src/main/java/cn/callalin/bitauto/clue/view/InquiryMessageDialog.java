/*
 * Shows the dialog that follows a successful price inquiry and, when a compete serial is given and
 * the remote switch allows it, offers a one-tap inquiry for that rival serial. The constructor
 * builds and fills the views, choosing either the compete layout or a single-button layout. The ok
 * button passes this dialog to ClueSubmitLifeCycleUtils.submit as a ClueSubmitLifeCycle, whose
 * methods here supply one order for the compete serial and, on success, open a follow-up dialog.
 */
package cn.callalin.bitauto.clue.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.clue.ClueSubmitLifeCycle;
import cn.callalin.bitauto.clue.ClueSubmitLifeCycleUtils;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 询价成功之后的自定义弹出框，其中包含了一个竞争车型的入口
 */
public class InquiryMessageDialog extends Dialog implements ClueSubmitLifeCycle {

    private TextView messageView;
    private TextView secondMessageView;
    private RelativeLayout competeSerialView;
    private ImageView serialLogoView;
    private TextView serialNameView;
    private TextView priceView;
    private Button cancelButton;
    private Button okButton;

    /**
     * Null means there is no rival; show and dismiss pick their event names from it, while
     * buildOrders and submitSuccess dereference it, so they may only run when it is set.
     */
    private SerialEntity competeSerial;

    public InquiryMessageDialog(Context context, SerialEntity competeSerial) {
        this(context, competeSerial, null);
    }

    /**
     * @param competeSerial 竞争车型，可为null（空值代表不显示竞争车型）
     * @param message       主文字信息
     */
    public InquiryMessageDialog(Context context, SerialEntity competeSerial, String message) {
        super(context, R.style.bitauto__CustomDialog);
        // Touching outside cancels, which in Dialog ends in dismiss, so the close event is logged
        // for that path too.
        setCanceledOnTouchOutside(true);

        this.competeSerial = competeSerial;

        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitauto__inquiry_message_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the dialog to full screen width while its height follows the content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        initViews();

        // 设置主文字信息
        if (StringUtils.isNotEmpty(message)) {
            messageView.setText(message);
        }

        // 从配置中获取竞争车型入口开关
        boolean competeSerialSwitch = RemoteConfigUtil.getBooleanValue("yiche_compete_dialog_after_query", false);

        // The entry shows only when both hold; a non-null serial with the switch off still falls
        // to the no-compete layout, while show and dismiss keep logging the compete event names
        // because they test only the serial.
        if (competeSerial != null && competeSerialSwitch) {
            serialNameView.setText(competeSerial.getCsShowName());
            priceView.setText(competeSerial.getMinPrice() + "万起");
            ImageLoaderUtils.getImageLoader().displayImage(competeSerial.getCsPic(), serialLogoView);

            // Tapping the rival card marks the second entrance and bumps its counter on the shared
            // Constant singleton, opens that serial's page, then closes this dialog.
            competeSerialView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(getContext(), "竞争车弹出框-点击");
                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.JZC;
                    Constant.instance().SECOND_ENTRANCE_TIMES += 1;
                    Intent intent = SerialActivity.newIntent(getContext(), competeSerial.getCsID(), false);
                    getContext().startActivity(intent);
                    dismiss();
                }
            });

            // 设置90-100%之间的随机精确到小数点后一位的数字
            double random = Math.random() * 10.0 + 90.0;
            float rating = Math.round(random * 10.0) / 10.0F;

            // The percentage keeps the view's default color, the fixed text is black and the
            // serial name orange.
            Spanned spannedMessage = Html.fromHtml(rating + "%<font color=\"#000000\">的车友还询问了</font><font color=\"#ff9500\">" +
                    competeSerial.getCsShowName() + "</font><font color=\"#000000\">进行比价</font>");

            setSecondMessage(spannedMessage);

        } else {
            displayByNoCompeteSerial();
        }

        // 设置取消、确认按钮
        setNegativeButton();
        // The passed listener does nothing; the ok button's real work, submit then dismiss, is
        // wired inside setPositiveButton.
        setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * 初始化所有View
     */
    void initViews() {
        messageView = (TextView) findViewById(R.id.message_view);
        secondMessageView = (TextView) findViewById(R.id.second_message_view);
        competeSerialView = (RelativeLayout) findViewById(R.id.compete_serial_view);
        serialLogoView = (ImageView) findViewById(R.id.serial_logo_view);
        serialNameView = (TextView) findViewById(R.id.serial_name_view);
        priceView = (TextView) findViewById(R.id.price_view);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);
    }

    @Override
    public void show() {
        super.show();

        if (competeSerial == null) {
            StatisticsUtil.onEvent(getContext(), "询价成功弹出框");
        } else {
            StatisticsUtil.onEvent(getContext(), "竞争车弹出框");
        }
    }

    /**
     * 无竞争车型时的UI
     */
    private void displayByNoCompeteSerial() {
        secondMessageView.setVisibility(View.GONE);
        competeSerialView.setVisibility(View.GONE);

        okButton.setVisibility(View.GONE);
        cancelButton.setText("确定");
        cancelButton.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * 设置第二行提示文字
     */
    private void setSecondMessage(Spanned secondMessage) {
        if (secondMessageView != null) {
            secondMessageView.setText(secondMessage);
        }
    }

    /**
     * 确定询问竞争车型的操作
     */
    public void setPositiveButton(final DialogInterface.OnClickListener positiveListener) {
        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The caller's listener runs first, then the submit starts with this dialog as
                    // its lifecycle, and the dialog closes without waiting for the result.
                    if (positiveListener != null) {
                        positiveListener.onClick(InquiryMessageDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    ClueSubmitLifeCycleUtils.submit(OrderType.GET_PRICE_SERIAL, InquiryMessageDialog.this);
                    InquiryMessageDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * 取消（不询问竞争车型），并关闭当前页面
     */
    public void setNegativeButton() {
        // Closing through this button also finishes the current activity, if there is one, so the
        // user leaves the inquiry page instead of returning to it.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InquiryMessageDialog.this.dismiss();
                    if (CallalinConfig.getCurrentActivity() != null) {
                        CallalinConfig.getCurrentActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (competeSerial == null) {
            StatisticsUtil.onEvent(getContext(), "询价成功弹出框-关闭");
        } else {
            StatisticsUtil.onEvent(getContext(), "竞争车弹出框-关闭");
        }
    }

    @Override
    public boolean prepare() {
        // Always reports ready; this dialog has no inputs to validate.
        return true;
    }

    @Override
    public List<Order> buildOrders(String registerId) {
        // Builds exactly one order for the compete serial: no dealer and no car (-1), marked
        // recommended and default-checked, tied to the current city and the user's saved mobile
        // and name, with registerId as its order id.
        List<Order> orders = new ArrayList<Order>();

        Order order = new Order();
        order.setSubmitPoint(OrderType.GET_PRICE_SERIAL.getId());
        order.setDealerId(-1);
        // Integer.parseInt throws NumberFormatException if the current city id is not a decimal
        // integer, which aborts building the order.
        order.setLocationId(Integer.parseInt(BitAutoAreaManager.getInstance().getCurrentCity().getId()));
        order.setMobile(UserDnaInfoPrefs.from().getMobile());
        order.setUserName(UserDnaInfoPrefs.from().getUserName());
        order.setPageUrl("");
        order.setSerialId(competeSerial.getCsID());
        order.setCarId(-1);
        order.setRecommend(true);
        order.setOrderId(registerId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);

        order.setSelectedLocationId(BitAutoAreaManager.getInstance().getCurrentCity().getId());
        order.setSelectedLocationName(BitAutoAreaManager.getInstance().getCurrentCity().getName());

        // Tags the order with the after-inquiry alert entrance before it is returned.
        OrderSubmitManager.addOrderEntranceInfo(order, OrderEntrance.QueryAfterAlert);
        orders.add(order);

        return orders;
    }

    @Override
    public List<Dealer> getDealerList() {
        // A fresh empty list on each call: this inquiry names no dealers.
        return new ArrayList<>();
    }

    @Override
    public SerialEntity getSerial() {
        return competeSerial;
    }

    @Override
    public void preSubmit() {
        StatisticsUtil.onEvent(getContext(), "竞争车弹框-同时询价");
    }

    @Override
    public void submitSuccess() {
        // Shows a follow-up confirmation naming the serial; once that dialog closes, the current
        // activity is finished, as with the cancel button.
        String message = "恭喜您，" + competeSerial.getCsShowName() + "询价成功！稍后会有专业的汽车顾问为您服务！";
        InquirySecondMessageDialog dialog = new InquirySecondMessageDialog(getContext(), message);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (CallalinConfig.getCurrentActivity() != null) {
                    CallalinConfig.getCurrentActivity().finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void submitFailure() {

    }
}
