/*
 * Lays out a brand's serials in sections per factory for a pinned-header list: each FactoryEntity
 * is a section and its list holds the rows. Row and header views are recycled and rebound on every
 * call.
 */
package cn.callalin.bitauto.rightselectcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.Utils;

import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.List;

/**
 * 侧边选车的车系：a brand's serials under their factory, each row the name and price range.
 */
public class SerialFactoryGroupListAdapter extends SectionedBaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Kept as passed in, not copied; the sections follow whatever the caller's list holds when the
     * list view next asks.
     */
    private final List<FactoryEntity> data;

    public SerialFactoryGroupListAdapter(Context context, List<FactoryEntity> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public SerialEntity getItem(int section, int position) {
        return data.get(section).getList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Row ids are getCsID values, the same value that decides below whether a price is shown.
        return getItem(section, position).getCsID();
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        List<SerialEntity> list = data.get(section).getList();
        // A factory whose list is null counts as an empty section.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bitauto__comm_right_select_list_item, parent, false);
        }
        SerialEntity serial = getItem(section, position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(serial.getCsShowName());
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        // The "全系" row has no serial behind it and so no price.
        if (serial.getCsID() == 0) {
            tvPrice.setText("");
        } else {
            // Otherwise Utils.formatPrice turns the serial's minimum and maximum price into the
            // row's price text.
            tvPrice.setText(Utils.formatPrice(serial.getMinPrice(), serial.getMaxPrice()));
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Header views are recycled like rows; the text is always rebound, so a reused header
            // never keeps an old name.
            convertView = inflater.inflate(R.layout.bitauto__comm_right_select_list_header, parent, false);
        }
        String name = data.get(section).getCbName();
        // The "全系" group is named "*" and shows no header text.
        ((TextView) convertView.findViewById(R.id.tvHeader)).setText("*".equals(name) ? "" : name);
        return convertView;
    }
}
