/*
 * Backs the city menu on the violation screen, showing each entry of the activity's cityNames as a
 * text row. The list is read live on every call, so any change the activity makes to cityNames
 * must be followed by notifyDataSetChanged.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.xiaomi.android.wz.R;

/**
 * The car's query cities in the city menu of the violation screen, with "edit cities" last.
 */
final class MCityAdapter extends BaseAdapter {

    private final ViolationQueryActivity activity;

    MCityAdapter(ViolationQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Counts every entry of cityNames. The list must not be null when the menu is shown.
        return activity.cityNames.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.cityNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // item_choose_city is inflated without a parent. Its root view must be a TextView,
            // because the next line casts it.
            convertView = View.inflate(activity, R.layout.item_choose_city, null);
        }
        ((TextView) convertView).setText((String) getItem(position));
        return convertView;
    }
}
