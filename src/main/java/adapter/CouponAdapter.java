/*
 * Binds a list of coupons into RecyclerView rows and keeps one selected index shared by all rows.
 * setData copies the given coupons into the adapter's own list and clears the selection. Each
 * bound row gets a click listener that toggles the index, redraws every row and reports the chosen
 * coupon, or null, to the listener.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.coupon.data.CouponEntity;

/**
 * The coupons on the order page, in a row. Tapping one selects it; tapping the selected one again
 * selects "no coupon" (null).
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {

    public interface OnCouponSelectListener {
        void onCouponSelected(CouponEntity coupon);
    }

    public final Context context;
    public final OnCouponSelectListener listener;
    public final List<CouponEntity> data = new ArrayList<>();
    /**
     * An index into data, or -1 when nothing is selected. setData resets it, so an old index never
     * points into a new list.
     */
    public int selected = -1;

    public CouponAdapter(Context context, OnCouponSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<CouponEntity> coupons) {
        data.clear();
        // A null list leaves the adapter empty rather than failing.
        if (coupons != null) {
            data.addAll(coupons);
        }
        selected = -1;
        notifyDataSetChanged();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.calmetec__item_coupon_in_paying, parent, false);
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, final int position) {
        CouponEntity coupon = data.get(position);
        holder.amount.setText(String.format("¥ %s", coupon.getAmount()));
        holder.title.setText(coupon.getTitle());
        // Drives the row's selected state, so each redraw marks only the row at the selected
        // index.
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with selected at 2, tapping row 2 sets -1 and reports null, while
                // tapping row 0 sets 0 and reports data.get(0).
                selected = selected == position ? -1 : position;
                // A full redraw, since both the old and the new selected rows change look.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCouponSelected(selected < 0 ? null : data.get(selected));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class CouponHolder extends RecyclerView.ViewHolder {
        public final TextView amount;
        public final TextView title;

        public CouponHolder(View itemView) {
            super(itemView);
            amount = (TextView) itemView.findViewById(R.id.coupon_amount);
            title = (TextView) itemView.findViewById(R.id.coupon_title);
        }
    }
}
