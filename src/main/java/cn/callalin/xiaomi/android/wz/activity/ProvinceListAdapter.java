/*
 * Backs the province list of the city picker with the activity's provinces, showing each
 * province's name. Rows come from the activity's createCityItemView so they match its other city
 * lists.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.sdk.weizhang.data.Province;

/**
 * The provinces of the city picker.
 */
final class ProvinceListAdapter extends BaseAdapter {

    private final SelectCityActivity activity;

    ProvinceListAdapter(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null province list counts as 0 rows, so the list can be attached before the provinces
        // have loaded. getItem is then never called.
        return activity.provinces == null ? 0 : activity.provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their view and get only new text.
        TextView view = convertView == null ? activity.createCityItemView() : (TextView) convertView;
        view.setText(((Province) getItem(position)).getName());
        return view;
    }
}
