/*
 * List adapter over the picker screen's currentCities, read live on every call, so the activity
 * swaps the list and then notifies. A null list counts as empty. Rows come from the activity's
 * item factory and are reused.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.sdk.weizhang.data.City;

/**
 * The cities of the province opened in the city picker.
 */
final class CityListAdapter extends BaseAdapter {

    private final SelectCityActivity activity;

    CityListAdapter(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.currentCities == null ? 0 : activity.currentCities.size();
    }

    @Override
    public Object getItem(int position) {
        // Called only for positions below getCount, which is 0 when the list is null.
        return activity.currentCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only the text is reset.
        TextView view = convertView == null ? activity.createCityItemView() : (TextView) convertView;
        view.setText(((City) getItem(position)).getName());
        return view;
    }
}
