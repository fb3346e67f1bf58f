/*
 * Feeds a pinned-header list with serials grouped into SerialGroupEntity sections: one section per
 * group, with its name as the header. Each row shows a serial's name, its price range and a
 * divider. The adapter owns a copy of the groups, and replaceData swaps it and refreshes the list.
 * Every lookup goes through serials, which treats a null serial list as empty.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车系：serials grouped by maker, each row its name and price range.
 */
public class SelectSerialListAdapter extends SectionedBaseAdapter {
    private final LayoutInflater inflater;
    /**
     * The adapter owns this list; later changes to the caller's list reach it only through
     * replaceData.
     */
    private final List<SerialGroupEntity> data = new ArrayList<>();

    public SelectSerialListAdapter(Context context, List<SerialGroupEntity> data) {
        this.inflater = LayoutInflater.from(context);
        replaceData(data);
    }

    /**
     * A null list empties the adapter instead of failing.
     */
    public void replaceData(List<SerialGroupEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    private List<SerialEntity> serials(int section) {
        // section is not range-checked here. A null list becomes a new empty list each call, so
        // writing to it does not change the group.
        List<SerialEntity> list = data.get(section).getSerialList();
        return list != null ? list : new ArrayList<SerialEntity>();
    }

    @Override
    public SerialEntity getItem(int section, int position) {
        // An out-of-range section or position returns null, and getItemId maps that null to -1.
        if (section < 0 || section >= data.size()) {
            return null;
        }
        List<SerialEntity> list = serials(section);
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int section, int position) {
        SerialEntity entity = getItem(section, position);
        return entity != null ? entity.getId() : -1;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return serials(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mcbd__select_serial_car_item, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_select_serial_car_name);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_select_serial_car_price);
        View divider = convertView.findViewById(R.id.view_select_serial_car_divider);
        SerialEntity entity = getItem(section, position);
        tvName.setText(entity != null ? entity.getName() : null);
        // The price is shown as a range, built from the minimum and maximum by
        // McbdUtils.formatPriceWithW.
        tvPrice.setText(entity != null ? McbdUtils.formatPriceWithW(entity.getMinPrice(), entity.getMaxPrice()) : null);
        // The divider is hidden under the last row of a section. For example, with 4 serials only
        // position 3 hides it.
        divider.setVisibility(position == getCountForSection(section) - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Headers are recycled like rows. The section is not range-checked on this path.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mcbd__common_serial_list_section_header_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_serial_list_section_header_title))
                .setText(data.get(section).getGroupName());
        return convertView;
    }
}
