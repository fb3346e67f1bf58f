/*
 * Lists a car's WeizhangRecordEntity items as item_violation rows. setData swaps the list and
 * reset empties it, and each redraws straight away.
 */
package cn.callalin.xiaomi.android.wz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.xiaomi.android.wz.R;

/**
 * A car's violations: when, where, why, and the fine and points.
 */
public class ViolationAdapter extends BaseAdapter {

    private final Context context;
    /**
     * May be null when given so; null and an empty list both show no rows.
     */
    private List records;

    public ViolationAdapter(Context context, List records) {
        this.context = context;
        this.records = records;
    }

    public void setData(List records) {
        this.records = records;
        notifyDataSetChanged();
    }

    /** Shows nothing until new data comes. */
    public void reset() {
        // A new empty list is put in place of the old one, so the caller's list is left untouched
        // and getCount gives 0.
        records = new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        // Not bounds-guarded; it is reached only for positions below getCount.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_violation, null);
        }
        // The cast needs every item to be a WeizhangRecordEntity. The cost line for a fine of 200
        // and 3 points reads 罚款200元  扣3分, with two spaces between the parts.
        WeizhangRecordEntity record = (WeizhangRecordEntity) getItem(position);
        ((TextView) convertView.findViewById(R.id.item_violation_time)).setText(record.getTime());
        ((TextView) convertView.findViewById(R.id.item_violation_address)).setText(record.getAddress());
        ((TextView) convertView.findViewById(R.id.item_violation_reason)).setText(record.getReason());
        ((TextView) convertView.findViewById(R.id.item_violation_cost)).setText(
                "罚款" + record.getFine() + "元  扣" + record.getScore() + "分");
        return convertView;
    }
}
