/*
 * Fragment for the payment result page. onCreateView shows the message whose string resource id
 * came as an argument, and wires the view-order button to onClick. onClick records a tracking
 * event and opens the order list.
 */
package fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.calmetec.util.EventTracker;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.activity.TicketOrderListActivity;
import cn.callalin.calmetec.ticket.activity.TicketOrderResultActivity;

/**
 * The payment result: the message whose string id the result page was started with, and the way
 * to the order list.
 */
public class OrderResultFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.calmetec__fragment_order_result, container, false);
        // The int argument under TicketOrderResultActivity.KEY_EXTRA_URL is used as a string
        // resource id; a missing argument gives 0.
        int messageId = getArguments() != null ? getArguments().getInt(TicketOrderResultActivity.KEY_EXTRA_URL) : 0;
        TextView message = (TextView) root.findViewById(R.id.order_result_message);
        // 0 is never a valid resource id, so the layout's own text stays when no id was given.
        if (messageId != 0) {
            message.setText(messageId);
        }
        root.findViewById(R.id.order_result_view_order).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_result_view_order) {
            EventTracker.PaymentResultEvents.clickViewOrderDetail();
            TicketOrderListActivity.launch(getActivity());
        }
    }
}
