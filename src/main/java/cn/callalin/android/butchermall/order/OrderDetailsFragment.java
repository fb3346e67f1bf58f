/*
 * Loads one order by its number and fills the detail views from it. onStartLoading fetches through
 * runApi, stores the result in order and calls bind, which writes each text and shows the refund
 * and pick-up buttons only for a paid order. Both buttons start screens for a result: an OK refund
 * reloads the order, and an OK pick-up choice writes the chosen place into its line.
 */
package cn.callalin.android.butchermall.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.MallApi;
import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.api.bean.ServiceNetwork;
import cn.callalin.android.butchermall.base.fragment.ButcherBaseFragment;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.tufumall.lib.R;

import java.util.Locale;

/**
 * One order as the server has it: its number, state, car, buyer and money; a paid order can be
 * refunded and gets a pick-up place chosen.
 */
public class OrderDetailsFragment extends ButcherBaseFragment {
    private static final String EXTRA_ORDER_NUMBER = "order_number";
    private static final int REQUEST_REFUND = 1;
    private static final int REQUEST_PICK_UP = 2;

    /**
     * Order status codes; any value other than 1 or 2 is shown as unpaid.
     */
    public static final int STATUS_UNPAID = 0;
    public static final int STATUS_PAID = 1;
    public static final int STATUS_REFUNDING = 2;

    private String orderNumber;
    private OrderInfo order;

    public static Bundle createArguments(String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_NUMBER, orderNumber);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tufu__order_details_fragment;
    }

    @Override
    protected void initViews(Bundle arguments) {
        orderNumber = arguments.getString(EXTRA_ORDER_NUMBER);
        contentView.findViewById(R.id.refund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(RefundActivity.newIntent(getActivity(), orderNumber), REQUEST_REFUND);
            }
        });
        contentView.findViewById(R.id.select_pick_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ServiceNetworkActivity.class);
                // Before the order has loaded, the city code is null, and the pick-up list passes
                // that on to its request.
                intent.putExtra(ServiceNetworkFragment.EXTRA_CITY_CODE, order == null ? null : order.getCityCode());
                startActivityForResult(intent, REQUEST_PICK_UP);
            }
        });
    }

    @Override
    protected void onStartLoading() {
        // Without an order number there is nothing to ask for, so the screen shows no data and
        // makes no request.
        if (StringUtils.isEmpty(orderNumber)) {
            setLoadStatus(LoadViewStatus.NO_DATA);
            return;
        }
        setLoadStatus(LoadViewStatus.LOADING);
        runApi(new Call<OrderInfo>() {
            @Override
            public OrderInfo request() throws Exception {
                return new MallApi().getOrder(orderNumber);
            }

            @Override
            public void onSuccess(OrderInfo data) {
                order = data;
                // bind runs before HAS_DATA, so the content is already filled in when it becomes
                // visible.
                bind();
                setLoadStatus(LoadViewStatus.HAS_DATA);
            }

            @Override
            public void onFailure(Exception e) {
                setLoadStatus(LoadViewStatus.ERROR);
            }
        });
    }

    /**
     * Maps a status code to its label; unknown codes fall through to the unpaid label, so 5 gives
     * the same text as 0.
     */
    static String statusText(int status) {
        switch (status) {
            case STATUS_PAID:
                return "已支付";
            case STATUS_REFUNDING:
                return "退款中";
            default:
                return "待支付";
        }
    }

    private void bind() {
        text(R.id.order_number, "订单号 " + order.getOrderNumber());
        text(R.id.order_status, statusText(order.getStatus()));
        // A missing product name or model is left out, so the line never shows the text null; when
        // both are present a space joins them.
        text(R.id.order_product, (order.getProductName() == null ? "" : order.getProductName() + " ")
                + (order.getModel() == null ? "" : order.getModel().getName()));
        text(R.id.order_buyer, order.getBuyerName() + " " + order.getBuyerPhone());
        // An unpaid order shows 0.00 whatever cash it carries; otherwise the amount has two
        // decimals, so 1999.5 becomes 1999.50.
        text(R.id.order_cash, String.format(Locale.CHINA, "已付 %.2f元",
                order.getStatus() == STATUS_UNPAID ? 0f : order.getCash()));
        // Refund and pick-up are offered only for STATUS_PAID; a refunding order hides both.
        boolean paid = order.getStatus() == STATUS_PAID;
        contentView.findViewById(R.id.refund).setVisibility(paid ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.select_pick_up).setVisibility(paid ? View.VISIBLE : View.GONE);
    }

    private void text(int id, CharSequence text) {
        ((TextView) contentView.findViewById(id)).setText(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results of either request are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_REFUND) {
            // A submitted refund changes the order's state on the server, so the order is fetched
            // again and bind redraws the status and buttons.
            onStartLoading();
        } else if (requestCode == REQUEST_PICK_UP && data != null) {
            // The chosen place is only written to the screen and order is left unchanged; a null
            // place leaves the line as it was.
            ServiceNetwork network = (ServiceNetwork) data.getSerializableExtra(ServiceNetworkFragment.RESULT_SERVICE_NETWORK);
            if (network != null) {
                text(R.id.pick_up_place, "提车地点 " + network.getName() + " " + network.getAddress());
            }
        }
    }
}
