/*
 * Shows the order about to be made, using the arguments that createArguments built, then checks
 * the buyer's details before starting the payment screen. initViews reads the order and the fee
 * list, then writes the product line, one text row per fee and the total to pay. submit trims both
 * inputs and runs check; on success it passes the car id, buyer details, product id and cash to
 * PaySelectActivity.
 */
package cn.callalin.android.butchermall.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.base.fragment.ButcherBaseFragment;
import cn.callalin.android.butchermall.pay.PaySelectActivity;
import cn.callalin.android.butchermall.product.model.Fee;
import cn.callalin.android.butchermall.product.view.OrderFeeSummaryView;
import cn.callalin.android.tufumall.lib.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The order about to be made: what is bought, its fees, and the buyer's name and mobile number;
 * with both filled in correctly it goes on to the payment.
 */
public class OrderMakingFragment extends ButcherBaseFragment {
    private static final String EXTRA_ORDER_INFO = "order_info";
    private static final String EXTRA_FEE_LIST = "fee_list";
    private static final String EXTRA_STAT_NAME = "stat_name";
    /**
     * A mobile number here is 11 digits starting with 1: 13800000000 matches, while 23800000000 or
     * a 10-digit number does not.
     */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    private OrderInfo orderInfo;
    private List<Fee> feeList;
    private EditText nameView;
    private EditText phoneView;

    public static Bundle createArguments(OrderInfo productInfo, List<Fee> feeList, String statName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ORDER_INFO, productInfo);
        // The list is copied into an ArrayList, which is Serializable, whatever List type the
        // caller passed.
        bundle.putSerializable(EXTRA_FEE_LIST, feeList == null ? null : new ArrayList<>(feeList));
        bundle.putString(EXTRA_STAT_NAME, statName);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tufu__order_making_fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews(Bundle arguments) {
        orderInfo = (OrderInfo) arguments.getSerializable(EXTRA_ORDER_INFO);
        Serializable fees = arguments.getSerializable(EXTRA_FEE_LIST);
        // A missing fee list becomes empty, so the fee loop below needs no null check.
        feeList = fees == null ? new ArrayList<Fee>() : (List<Fee>) fees;
        if (orderInfo == null) {
            // Without an order nothing can be shown or paid, so the screen closes; feeList is set
            // before this, so it is never null.
            getActivity().finish();
            return;
        }
        nameView = (EditText) contentView.findViewById(R.id.buyer_name);
        phoneView = (EditText) contentView.findViewById(R.id.buyer_phone);
        StringBuilder product = new StringBuilder();
        if (orderInfo.getProductName() != null) {
            product.append(orderInfo.getProductName()).append(' ');
        }
        if (orderInfo.getModel() != null) {
            product.append(orderInfo.getModel().getName());
        }
        ((TextView) contentView.findViewById(R.id.product)).setText(product);
        LinearLayout feesContainer = (LinearLayout) contentView.findViewById(R.id.fees);
        for (Fee fee : feeList) {
            TextView line = new TextView(getActivity());
            // Fee amounts are rounded to whole yuan, so 1234.6 shows as 1235元.
            line.setText(fee.getName() + "  " + String.format(Locale.CHINA, "%.0f元", fee.getAmount()));
            feesContainer.addView(line);
        }
        ((OrderFeeSummaryView) contentView.findViewById(R.id.fee_summary)).getTotalTextView()
                .setText(String.format(Locale.CHINA, "应付 %.0f元", orderInfo.getCash()));
        contentView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = nameView.getText().toString().trim();
        String phone = phoneView.getText().toString().trim();
        String error = check(name, phone);
        if (error != null) {
            toast(error);
            return;
        }
        // With no model, the car id sent to payment is 0; a model's id is cast down to int.
        int carId = orderInfo.getModel() == null ? 0 : (int) orderInfo.getModel().getId();
        startActivity(PaySelectActivity.createIntent(getActivity(), carId, name, phone,
                orderInfo.getProductId(), orderInfo.getCash()));
    }

    /**
     * What is wrong with the buyer's details, null when nothing.
     */
    static String check(String name, String phone) {
        // The name is checked before the phone, so only the first problem is reported; submit has
        // already trimmed both values.
        if (name.length() == 0) {
            return "请填写购车人姓名";
        }
        if (!MOBILE.matcher(phone).matches()) {
            return "请填写正确的手机号";
        }
        return null;
    }
}
