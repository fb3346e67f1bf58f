/*
 * One tab of the order list. onCreateView wires a ListView, its empty-view TextView and the inner
 * OrderAdapter over the shared orders list. onActivityCreated then requests the orders through
 * TicketService for the tab's index. A successful result goes to showOrders, which fills orders,
 * refreshes the adapter and broadcasts the list's note to the order list page. The empty view's
 * text shows the state: loading first, then failure or no orders.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.calmetec.util.ReceiverRegistry;
import app.calmetec.util.RequestTask;
import app.ticket.input.TicketService;

import callback.OrderListReceiver;

import cn.callalin.android.core.utils.DateFormatUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.TicketOrder;
import cn.callalin.calmetec.ticket.model.TicketOrderList;

/**
 * One tab of the order list ("key_extra_index": 0 all, 1 done, 2 refunded). The server's note for
 * the list is broadcast to the order list page, which shows it in its tips bar.
 */
public class OrderListFragment extends Fragment {

    public static final String KEY_EXTRA_INDEX = "key_extra_index";

    public ListView listView;
    public TextView emptyView;
    /**
     * Shared with OrderAdapter, which reads it directly; showOrders is the only writer.
     */
    public final List<TicketOrder> orders = new ArrayList<>();
    public OrderAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.calmetec__fragment_order_list, container, false);
        listView = (ListView) root.findViewById(R.id.order_list_view);
        emptyView = (TextView) root.findViewById(R.id.order_list_empty);
        adapter = new OrderAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the tab falls back to index 0.
        final int index = getArguments() != null ? getArguments().getInt(KEY_EXTRA_INDEX) : 0;
        // Shown while the request runs, because the list is still empty.
        emptyView.setText("加载中...");
        new RequestTask<TicketOrderList>(getActivity(), index, new RequestTask.Request<Integer, TicketOrderList>() {
            @Override
            public TicketOrderList request(Integer param) throws Exception {
                return TicketService.getInstance().getOrders(param);
            }
        }).onSuccess(new RequestTask.SuccessCallback<TicketOrderList>() {
            @Override
            public void onSuccess(TicketOrderList data) {
                showOrders(data);
            }
        }).onError(new RequestTask.ErrorCallback() {
            @Override
            public void onError(Exception e) {
                // The error can come after the fragment has left its activity; then the views are
                // left alone.
                if (isAdded()) {
                    emptyView.setText("加载失败，请稍后重试");
                }
            }
        }).execute();
    }

    public void showOrders(TicketOrderList data) {
        // Same guard for success: a result for a detached fragment is dropped, with no update and
        // no broadcast.
        if (!isAdded()) {
            return;
        }
        orders.clear();
        // A null result or a null itemList leaves the list empty, and the empty view then shows
        // the no-orders text.
        if (data != null && data.itemList != null) {
            orders.addAll(data.itemList);
        }
        adapter.notifyDataSetChanged();
        // Set after every successful load. The text shows only when the list is empty, because it
        // is the list's empty view.
        emptyView.setText("暂无订单");
        // The note is broadcast only for a non-null result, and data.note itself may be null.
        if (data != null) {
            Intent intent = new Intent("cn.callalin.calmetec.order.list.note");
            intent.putExtra(OrderListReceiver.EXTRA_NOTE, data.note);
            ReceiverRegistry.sendBroadcast(getContext(), intent);
        }
    }

    public class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public TicketOrder getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no own id, so the position is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list hands one back, so every field below is set again
            // for the row shown.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.calmetec__item_ticket_order, parent, false);
            TicketOrder order = getItem(position);
            ((TextView) view.findViewById(R.id.ticket_order_title)).setText(order.title);
            ((TextView) view.findViewById(R.id.ticket_order_car_no)).setText(order.carNo);
            ((TextView) view.findViewById(R.id.ticket_order_amount)).setText(String.format("¥ %s", order.amount));
            ((TextView) view.findViewById(R.id.ticket_order_status)).setText(order.statusText);
            ((TextView) view.findViewById(R.id.ticket_order_time)).setText(DateFormatUtils.formatTime(order.createTime));
            return view;
        }
    }
}
