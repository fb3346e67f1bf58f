/*
 * Shows a given list of city rank entries as item_city_rank rows, with the formatted place, the
 * address and the violation count.
 */
package cn.callalin.xiaomi.android.wz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.util.CityRankUtils;

/**
 * A city's violation spots: place on the board, address and how many violations.
 */
public class CityRankAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held as given, never replaced and never null-checked; the owner must pass a non-null list
     * and call notifyDataSetChanged after changing it.
     */
    private final List<CityRankEntity> entities;

    public CityRankAdapter(Context context, List<CityRankEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent. Rows are recycled, so all three fields are set below on
            // every call.
            convertView = View.inflate(context, R.layout.item_city_rank, null);
        }
        // The place text comes from CityRankUtils.formatRank; the count reads, for example, 违章5次
        // when the count is 5.
        CityRankEntity entity = entities.get(position);
        ((TextView) convertView.findViewById(R.id.item_city_rank_rank)).setText(CityRankUtils.formatRank(entity.getRank()));
        ((TextView) convertView.findViewById(R.id.item_city_rank_address)).setText(entity.getAddress());
        ((TextView) convertView.findViewById(R.id.item_city_rank_count)).setText("违章" + entity.getWeizhangCount() + "次");
        return convertView;
    }
}
