/*
 * Backs the restriction city list with the activity's cities, showing each one's city name. Rows
 * come from the activity's createCityItemView.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.weizhanglib.entity.XianxingEntity;

/**
 * The cities with driving restrictions, by name.
 */
final class RestrictionCityAdapter extends BaseAdapter {

    private final RestrictionsCityActivity activity;

    RestrictionCityAdapter(RestrictionsCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows, so the list can be shown before LoadRestrictionCitiesTask
        // has delivered. getItem is then never reached.
        return activity.cities == null ? 0 : activity.cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Entries must be XianxingEntity, because getView casts them to that class.
        return activity.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView == null ? activity.createCityItemView() : (TextView) convertView;
        view.setText(((XianxingEntity) getItem(position)).getCityName());
        return view;
    }
}
