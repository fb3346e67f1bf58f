/*
 * Feeds a pinned-header list with cars grouped into CarGroupEntity sections: one section per
 * group, with the group name as its header, and one row per car. The adapter keeps its own copy of
 * the groups, and replaceData swaps the whole copy and refreshes the list. Row binding ends in the
 * bindCheck hook, which does nothing here and lets a subclass restyle the name for the bound car.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车型：cars grouped by model year, each row its name and price.
 */
public class SelectCarListAdapter extends SectionedBaseAdapter {
    protected final LayoutInflater inflater;
    /**
     * The adapter owns this list and never holds the caller's list, so later changes to that list
     * reach the adapter only through replaceData.
     */
    private final List<CarGroupEntity> data = new ArrayList<>();

    public SelectCarListAdapter(Context context, List<CarGroupEntity> data) {
        this.inflater = LayoutInflater.from(context);
        // replaceData runs inside the constructor, so a subclass's own fields are not yet assigned
        // when this first notifyDataSetChanged fires.
        replaceData(data);
    }

    /**
     * A null list empties the adapter instead of failing.
     */
    public void replaceData(List<CarGroupEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    private List<CarEntity> cars(int section) {
        // section is not range-checked here. A group with a null car list counts as empty, and
        // that empty list is a new one each call, so writing to it does not change the group.
        List<CarEntity> list = data.get(section).getCarList();
        return list != null ? list : new ArrayList<CarEntity>();
    }

    @Override
    public CarEntity getItem(int section, int position) {
        // An out-of-range section or position returns null instead of throwing, and getItemId
        // turns that null into -1.
        if (section < 0 || section >= data.size()) {
            return null;
        }
        List<CarEntity> list = cars(section);
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int section, int position) {
        CarEntity entity = getItem(section, position);
        return entity != null ? entity.getId() : -1;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return cars(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mcbd__select_serial_car_item, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_select_serial_car_name);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_select_serial_car_price);
        View divider = convertView.findViewById(R.id.view_select_serial_car_divider);
        CarEntity entity = getItem(section, position);
        tvName.setText(entity != null ? entity.getName() : null);
        tvPrice.setText(entity != null ? McbdUtils.formatPriceWithW(entity.getPrice()) : null);
        // The divider is hidden under the last row of each section. For example, with 3 cars,
        // positions 0 and 1 show it and position 2 does not.
        divider.setVisibility(position == getCountForSection(section) - 1 ? View.GONE : View.VISIBLE);
        // bindCheck is called after the name text is set, so an override can restyle it; entity
        // may be null for an out-of-range row.
        bindCheck(tvName, entity);
        return convertView;
    }

    /**
     * Marks the chosen car's row; plain rows here.
     */
    protected void bindCheck(TextView tvName, CarEntity entity) {
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Headers are recycled like rows. Unlike getItem, this path does not check the section
        // range.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mcbd__common_serial_list_section_header_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_serial_list_section_header_title))
                .setText(data.get(section).getGroupName());
        return convertView;
    }
}
