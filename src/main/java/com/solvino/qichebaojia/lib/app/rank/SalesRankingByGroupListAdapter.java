/*
 * Feeds a flat ListView with series entries, one row per series, in list order. Rows are recycled
 * through a tagged view holder. The first three positions show medal backgrounds instead of a
 * number, and the last row hides its divider. The list is set from outside through `setData`,
 * followed by a notify from the caller.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看某个级别排行的 Adapter
 */

public class SalesRankingByGroupListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<SerialEntity> data = new ArrayList<>();

    public SalesRankingByGroupListAdapter(Context context) {
        // Only the application context is kept, so the adapter does not hold on to the activity;
        // it is used solely to get the inflater.
        this.context = context.getApplicationContext();
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * A null argument is ignored, so the previous rows stay. Otherwise the caller's list is kept
     * as is, not copied.
     */
    public void setData(List<SerialEntity> data) {
        if (data != null) {
            this.data = data;
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SerialEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Only a new row inflates the layout and looks up its children. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.mcbd__sales_ranking_list_item, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_sales_ranking_list_item_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_sales_ranking_list_item_price);
            holder.tvDes = (TextView) convertView.findViewById(R.id.tv_sales_ranking_list_item_description);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_sales_ranking_list_item_image);
            holder.tvRanking = (TextView) convertView.findViewById(R.id.tv_sales_ranking_list_item_ranking);
            holder.vDivider = convertView.findViewById(R.id.v_sales_ranking_list_divider);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        SerialEntity entity = getItem(position);
        if (entity != null) {
            holder.tvTitle.setText(entity.getName());

            holder.tvPrice.setText(McbdUtils.formatPriceWithW(entity.getMinPrice(), entity.getMaxPrice()));
            holder.tvDes.setText("月订单 " + entity.getMonthSales());

            // Ranks come from position, not from the entity. Positions 0 to 2 get the medal
            // drawables with their text cleared, which matters because a recycled row may still
            // show a number. Every later position shows position + 1, so position 3 shows "4" on
            // the plain badge.
            switch (position) {
                case 0:
                    holder.tvRanking.setText("");
                    holder.tvRanking.setBackgroundResource(R.drawable.mcbd__bg_sales_ranking_top_1);
                    break;
                case 1:
                    holder.tvRanking.setText("");
                    holder.tvRanking.setBackgroundResource(R.drawable.mcbd__bg_sales_ranking_top_2);
                    break;
                case 2:
                    holder.tvRanking.setText("");
                    holder.tvRanking.setBackgroundResource(R.drawable.mcbd__bg_sales_ranking_top_3);
                    break;
                default:
                    holder.tvRanking.setText(String.valueOf(position + 1));
                    holder.tvRanking.setBackgroundResource(R.drawable.mcbd__bg_sales_ranking_icon);
                    break;
            }

            // Reset first, because a recycled row may have been the last row and still have its
            // divider hidden.
            holder.vDivider.setVisibility(View.VISIBLE);

            ImageUtils.displayImageDelay200(holder.ivImage, entity.getLogoUrl());

            // Only the final row, at index size - 1, hides its divider. INVISIBLE keeps the
            // divider's space, so row heights stay equal.
            if (position == data.size() - 1) {
                holder.vDivider.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    private static class ItemViewHolder {
        TextView tvTitle;
        TextView tvDes;
        TextView tvPrice;
        TextView tvRanking;
        ImageView ivImage;
        View vDivider;
    }
}
