/*
 * Supplies the city picker's grid of hot cities from the string array resource wz_hot_cities. The
 * array is read on first use and kept in a field, and every adapter method goes through names().
 * Grid cells come from the activity's createGridItemView, so all cells share one look.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.xiaomi.android.wz.R;

/**
 * The hot cities of the city picker, by name.
 */
final class HotCityAdapter extends BaseAdapter {

    private final SelectCityActivity activity;
    /**
     * Stays null until names() is first called, then holds the resource array for the adapter's
     * life.
     */
    private String[] names;

    HotCityAdapter(SelectCityActivity activity) {
        this.activity = activity;
    }

    /**
     * Lazy load: the first call of any adapter method reads the resource, and later calls reuse
     * the same array.
     */
    private String[] names() {
        if (names == null) {
            names = activity.getResources().getStringArray(R.array.wz_hot_cities);
        }
        return names;
    }

    @Override
    public int getCount() {
        return names().length;
    }

    @Override
    public Object getItem(int position) {
        return names()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and only its text changes. The cast holds because
        // every cell this adapter hands out is a TextView.
        TextView view = convertView == null ? activity.createGridItemView() : (TextView) convertView;
        view.setText(names()[position]);
        return view;
    }
}
