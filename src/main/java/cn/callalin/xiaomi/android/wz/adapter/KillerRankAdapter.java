/*
 * Lists MyKillerRankEntity items as item_list_rank_killer rows: formatted place, plate, violation
 * count, points and fine. setData swaps the list and redraws.
 */
package cn.callalin.xiaomi.android.wz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.weizhanglib.entity.MyKillerRankEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.util.CityRankUtils;

/**
 * The top of a city's killer board (most violations).
 */
public class KillerRankAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Raw list that may be null; null shows as an empty list through getCount.
     */
    private List ranks;

    public KillerRankAdapter(Context context, List ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    public void setData(List ranks) {
        this.ranks = ranks;
        // The list is held as given, not copied; changes to it show after the next redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public Object getItem(int position) {
        // Not null-guarded; it is reached only for positions below getCount, which is 0 while the
        // list is null.
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_rank_killer, null);
        }
        // The cast needs every item to be a MyKillerRankEntity. Numbers go through String.valueOf,
        // so a count of 7, 6 points and a fine of 200 show as 7, 6 and 200.
        MyKillerRankEntity rank = (MyKillerRankEntity) getItem(position);
            ((TextView) convertView.findViewById(R.id.rank)).setText(CityRankUtils.formatRank(rank.getRank()));
            ((TextView) convertView.findViewById(R.id.number_plate)).setText(rank.getCarno());
            ((TextView) convertView.findViewById(R.id.broken_rules_times)).setText(String.valueOf(rank.getWeizhangCount()));
            ((TextView) convertView.findViewById(R.id.cut_score)).setText(String.valueOf(rank.getScore()));
            ((TextView) convertView.findViewById(R.id.fakuan)).setText(String.valueOf(rank.getFine()));
        return convertView;
    }
}
