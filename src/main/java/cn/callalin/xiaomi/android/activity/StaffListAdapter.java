/*
 * Each row shows one entry of the about activity's three parallel arrays, and staffNames sets the
 * count. staffLogos and staffRoles must therefore be at least as long as staffNames.
 */
package cn.callalin.xiaomi.android.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.xiaomi.android.R;

/**
 * The about screen's staff: picture, role and names.
 */
final class StaffListAdapter extends BaseAdapter {

    private final Context context;
    private final ActivityAbout activity;

    StaffListAdapter(Context context, ActivityAbout activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // staffNames alone decides the row count; a shorter logo or role array fails inside
        // getView.
        return activity.staffNames.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.staffNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, and all three fields are set again below, so no old
        // row's data shows through.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_about_staff, null);
        }
        ((ImageView) convertView.findViewById(R.id.staff_logo)).setImageResource(activity.staffLogos[position]);
        ((TextView) convertView.findViewById(R.id.staff_role)).setText(activity.staffRoles[position]);
        ((TextView) convertView.findViewById(R.id.staff_names)).setText(activity.staffNames[position]);
        return convertView;
    }
}
