/*
 * Lists MyHeroRankEntity items as item_list_rank_hero rows: formatted place, plate, and days
 * without violations. setData swaps the list and redraws at once.
 */
package cn.callalin.xiaomi.android.wz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.weizhanglib.entity.MyHeroRankEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.util.CityRankUtils;

/**
 * The top of a city's hero board (longest without violations).
 */
public class HeroRankAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Raw list that may be null; null shows as an empty list through getCount.
     */
    private List ranks;

    public HeroRankAdapter(Context context, List ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    public void setData(List ranks) {
        this.ranks = ranks;
        // The new list is held as given, not copied, and the view is redrawn straight away.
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
            convertView = View.inflate(context, R.layout.item_list_rank_hero, null);
        }
        // The cast needs every item to be a MyHeroRankEntity. The days are shown with
        // String.valueOf, so 30 days shows as 30.
        MyHeroRankEntity rank = (MyHeroRankEntity) getItem(position);
            ((TextView) convertView.findViewById(R.id.rank_hero)).setText(CityRankUtils.formatRank(rank.getRank()));
            ((TextView) convertView.findViewById(R.id.rank_hero_number_plate)).setText(rank.getCarno());
            ((TextView) convertView.findViewById(R.id.continue_days)).setText(String.valueOf(rank.getDays()));
        return convertView;
    }
}
