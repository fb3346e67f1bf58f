/*
 * Reads the payment details from its arguments. On the pay button, one runApi call creates the
 * order if none exists yet, pays it through PayService with the chosen type, and reports it as
 * paid to the server. The order field outlives a failed or unfinished attempt. A null result means
 * the payment did not go through, while a paid order opens its details screen and this screen
 * finishes.
 */
package cn.callalin.android.butchermall.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.MallApi;
import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.base.fragment.ButcherBaseFragment;
import cn.callalin.android.butchermall.order.OrderDetailsActivity;
import cn.callalin.android.tufumall.lib.R;

import java.util.Locale;

/**
 * Pays for a car: the order is made on the server with the buyer's details, handed to the chosen
 * payment service, and once paid the order's details open. An unpaid order stays unpaid.
 */
public class PaySelectFragment extends ButcherBaseFragment {
    /**
     * The pay type strings, sent both to createOrder and to PayService.pay.
     */
    public static final String PAY_TYPE_ALIPAY = "alipay";
    public static final String PAY_TYPE_WEIXIN = "weixin";

    private int carId;
    private String buyerName;
    private String buyerPhone;
    private long promotionId;
    private float cash;
    private RadioGroup payTypes;
    private View payButton;
    private OrderInfo order;

    public static PaySelectFragment newInstance(Bundle arguments) {
        PaySelectFragment fragment = new PaySelectFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tufu__pay_select_fragment;
    }

    @Override
    protected void initViews(Bundle arguments) {
        // A missing key reads as 0, 0L, 0f or null; a cash of 0 is then refused by pay.
        carId = arguments.getInt("car_id");
        buyerName = arguments.getString("buyer_name");
        buyerPhone = arguments.getString("buyer_phone");
        promotionId = arguments.getLong("promotion_id");
        cash = arguments.getFloat("cash");
        ((TextView) contentView.findViewById(R.id.cash)).setText(String.format(Locale.CHINA, "支付金额 %.2f元", cash));
        payTypes = (RadioGroup) contentView.findViewById(R.id.pay_types);
        payButton = contentView.findViewById(R.id.pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    public String getPayType() {
        // Any checked id other than pay_weixin, including no selection at all, yields
        // PAY_TYPE_ALIPAY.
        return payTypes.getCheckedRadioButtonId() == R.id.pay_weixin ? PAY_TYPE_WEIXIN : PAY_TYPE_ALIPAY;
    }

    private void pay() {
        // Zero or negative amounts are rejected before any order is created.
        if (cash <= 0) {
            toast("支付金额有误");
            return;
        }
        payButton.setEnabled(false);
        final String payType = getPayType();
        runApi(new Call<OrderInfo>() {
            @Override
            public OrderInfo request() throws Exception {
                MallApi api = new MallApi();
                // The same order is paid again after a payment that did not go through.
                OrderInfo current = order != null ? order
                        : api.createOrder(carId, buyerName, buyerPhone, promotionId, cash, payType);
                // The order is stored before paying, so it is kept even when PayService.pay
                // throws. The pay type chosen now may differ from the one the order was created
                // with.
                order = current;
                PayService.Result result = PayService.pay(payType, current.getOrderNumber(), cash);
                // An unpaid result is not an error: null tells onSuccess to report that the
                // payment did not finish.
                if (!result.paid) {
                    return null;
                }
                return api.orderPaid(current.getOrderNumber(), result.tradeNo);
            }

            @Override
            public void onSuccess(OrderInfo paid) {
                // The button comes back in both outcomes, so the user can try again.
                payButton.setEnabled(true);
                if (paid == null) {
                    toast("支付未完成");
                    return;
                }
                startActivity(OrderDetailsActivity.newIntent(getActivity(), paid.getOrderNumber()));
                getActivity().finish();
            }

            @Override
            public void onFailure(Exception e) {
                payButton.setEnabled(true);
                toast(messageOf(e));
            }
        });
    }
}
