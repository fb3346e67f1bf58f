/*
 * Lists ViolationStatistics.Type items as item_violation_type rows, each showing the reason and
 * how often it happened. The number of rows shown is capped by a count that can be changed, and
 * clean drops the list.
 */
package cn.callalin.xiaomi.android.wz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.weizhanglib.data.ViolationStatistics;
import cn.callalin.xiaomi.android.wz.R;

/**
 * The kinds of violation at a place with how often each happened; shows the first count of them
 * (3 until set).
 */
public class ViolationTypeAdapter extends BaseAdapter {

    private final Context context;
    private List types;
    /**
     * Cap on the rows shown; it leaves the list itself untouched.
     */
    private int count = 3;

    public ViolationTypeAdapter(Context context, List types) {
        this.context = context;
        this.types = types;
    }

    public void setCount(int count) {
        // Raising the cap past the list size just shows every item: a cap of 10 with 4 types gives
        // 4 rows.
        this.count = count;
        notifyDataSetChanged();
    }

    /** Lets go of the list. */
    public void clean() {
        // With a null list getCount gives 0, so nothing is drawn from it.
        types = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 5 types and the cap at 3, this gives 3 rows.
        return types == null ? 0 : Math.min(count, types.size());
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_violation_type, null);
        }
        // The cast needs every item to be a ViolationStatistics.Type; a count of 2 shows as 2次.
        ViolationStatistics.Type type = (ViolationStatistics.Type) getItem(position);
        ((TextView) convertView.findViewById(R.id.item_violation_type_reason)).setText(type.getReason());
        ((TextView) convertView.findViewById(R.id.item_violation_type_count)).setText(type.getCount() + "次");
        return convertView;
    }
}
