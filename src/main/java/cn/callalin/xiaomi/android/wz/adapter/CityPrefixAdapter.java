/*
 * Collects once, at construction, the distinct first characters of the plate keys known to the
 * city repository, and shows each one as a centred text cell in a grid. The list is fixed after
 * that, so repository changes made later are not shown.
 */
package cn.callalin.xiaomi.android.wz.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;

/**
 * The province characters plates start with, for the grid the plate's first character is picked
 * from.
 */
public class CityPrefixAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> prefixes = new ArrayList<String>();

    public CityPrefixAdapter(Context context) {
        this.context = context;
        // Keys are visited in the map's own iteration order, and the first plate seen with a given
        // character decides where that character appears in the grid.
        for (String plate : CityRepositoryFactory.getInstance().getCityCodesByPlate().keySet()) {
            // substring(0, 1) needs every key to be non-empty.
            String prefix = plate.substring(0, 1);
            // contains keeps one entry per character: plates starting 京A and 京B both give 京, which
            // is kept only once. It is a linear scan, so the cost grows with keys times prefixes.
            if (!prefixes.contains(prefix)) {
                prefixes.add(prefix);
            }
        }
    }

    @Override
    public int getCount() {
        return prefixes.size();
    }

    @Override
    public String getItem(int position) {
        return prefixes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        // Style is set only when a new cell is made; a recycled cell keeps its style and gets only
        // its new text.
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(18);
            view.setBackgroundColor(0xFFFFFFFF);
            view.setTextColor(0xFF333333);
            // 8 dp above and below, scaled by screen density: at a density of 2.0 that is 16 px.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
        }
        view.setText(getItem(position));
        return view;
    }
}
