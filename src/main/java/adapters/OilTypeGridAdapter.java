/*
 * Shows each oil item's name in a TextView grid cell and marks the one whose oilNo equals the
 * stored selection. setCurrentSelectOilNo only stores the number, and cells change look on their
 * next getView, so a caller must refresh the grid after setting it.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.chezhubang.model.OilTypeData;

/**
 * The oils of one kind in the picker's grid; the one currently chosen is marked.
 */
public class OilTypeGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<OilTypeData.OilTypeItem> data;
    /**
     * Null until set; while it is null, no cell is marked.
     */
    private String currentSelectOilNo;

    public OilTypeGridAdapter(Context context, List<OilTypeData.OilTypeItem> items) {
        this.context = context;
        // The picker refills this list in place, so it is a list of this adapter's own.
        this.data = new ArrayList<>(items);
    }

    public ArrayList<OilTypeData.OilTypeItem> getData() {
        return data;
    }

    public void setCurrentSelectOilNo(String oilNo) {
        this.currentSelectOilNo = oilNo;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public OilTypeData.OilTypeItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the converted view when one is given; the layout's root must be a TextView for
        // the cast to hold.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.calmetec__item_oil_type, parent, false));
        OilTypeData.OilTypeItem item = getItem(position);
        view.setText(item.oilName);
        // A null oilNo never matches, even when no selection is set.
        boolean selected = item.oilNo != null && item.oilNo.equals(currentSelectOilNo);
        view.setSelected(selected);
        view.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        return view;
    }
}
