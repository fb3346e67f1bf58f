/*
 * Collects a refund reason for the order number in the arguments and sends it with MallApi.refund.
 * The submit button is disabled while the request runs. Success reports RESULT_OK with no data,
 * which the order details screen answers by reloading. Failure re-enables the button and shows the
 * error message.
 */
package cn.callalin.android.butchermall.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.MallApi;
import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.base.fragment.ButcherBaseFragment;
import cn.callalin.android.tufumall.lib.R;

/**
 * Asks for an order's money back with a reason; the server refuses orders that are not paid.
 */
public class RefundFragment extends ButcherBaseFragment {
    private static final String EXTRA_ORDER_NUMBER = "order_number";

    private String orderNumber;
    private EditText reasonView;
    private View submitView;

    public static Bundle createArguments(String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_NUMBER, orderNumber);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tufu__refund_fragment;
    }

    @Override
    protected void initViews(Bundle arguments) {
        orderNumber = arguments.getString(EXTRA_ORDER_NUMBER);
        ((TextView) contentView.findViewById(R.id.order_number)).setText("订单号 " + orderNumber);
        reasonView = (EditText) contentView.findViewById(R.id.reason);
        submitView = contentView.findViewById(R.id.submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final String reason = reasonView.getText().toString().trim();
        // An empty or whitespace-only reason is refused before any request is made.
        if (reason.length() == 0) {
            toast("请填写退款原因");
            return;
        }
        // The button is disabled so a second tap cannot send a second refund request while the
        // first is still running.
        submitView.setEnabled(false);
        runApi(new Call<OrderInfo>() {
            @Override
            public OrderInfo request() throws Exception {
                return new MallApi().refund(orderNumber, reason);
            }

            @Override
            public void onSuccess(OrderInfo data) {
                toast("退款申请已提交");
                // The result carries no data, and the returned OrderInfo is not used.
                deliverResult(Activity.RESULT_OK, null);
            }

            @Override
            public void onFailure(Exception e) {
                // Only a failure re-enables the button, so the user can correct the reason and
                // send it again.
                submitView.setEnabled(true);
                toast(messageOf(e));
            }
        });
    }
}
