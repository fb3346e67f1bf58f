/*
 * Backs a pinned-header list in which each section is one group and its rows are that group's
 * series. The base class gets the stat provider, which is used later for the "see all" click
 * event. Section and row counts, items and headers are all read from `data` by index. The last row
 * of each section also shows a "see more" area that opens the full ranking for that group. Ranks
 * restart in every section, because they come from the position within the section.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleSectionedBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 销量排行列表 Adapter
 */

public class SalesRankingListAdapter extends SimpleSectionedBaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<SerialGroupEntity> data = new ArrayList<>();

    /**
     * Keeps only the application context, which is later passed to
     * `SalesRankingByGroupActivity.launch`; `launch` therefore adds FLAG_ACTIVITY_NEW_TASK.
     */
    public SalesRankingListAdapter(UserBehaviorStatProviderA statProvider, Context context) {
        super(statProvider);
        this.context = context.getApplicationContext();
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Null is ignored and the previous groups stay. A non-null list is used by reference.
     */
    public void setData(List<SerialGroupEntity> data) {
        if (data != null) {
            this.data = data;
        }
    }

    @Override
    public SerialEntity getItem(int section, int position) {
        List<SerialEntity> serialList = data.get(section).getSerialList();
        return serialList.get(position);
    }

    public SerialGroupEntity getGroupItem(int section) {
        return data.get(section);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        // `setData` never assigns null, so this guard only matters if `data` is replaced by other
        // means.
        return data != null ? data.size() : 0;
    }

    @Override
    public int getCountForSection(int section) {
        List<SerialEntity> serialList = data.get(section).getSerialList();
        return serialList.size();
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Item rows use the same holder pattern as the flat list, plus the "see more" view.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.mcbd__sales_ranking_list_item, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_sales_ranking_list_item_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_sales_ranking_list_item_price);
            holder.tvDes = (TextView) convertView.findViewById(R.id.tv_sales_ranking_list_item_description);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_sales_ranking_list_item_image);
            holder.tvRanking = (TextView) convertView.findViewById(R.id.tv_sales_ranking_list_item_ranking);
            holder.vDivider = convertView.findViewById(R.id.v_sales_ranking_list_divider);
            holder.vSeeMore = convertView.findViewById(R.id.layout_sales_ranking_list_item_see_more);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        List<SerialEntity> serialList = data.get(section).getSerialList();
        SerialEntity entity = serialList.get(position);
        if (entity != null) {
            holder.tvTitle.setText(entity.getName());

            holder.tvPrice.setText(McbdUtils.formatPriceWithW(entity.getMinPrice(), entity.getMaxPrice()));
            holder.tvDes.setText("月订单 " + entity.getMonthSales());

            // The position here is within the section, so every group starts again with the three
            // medal badges. Row 4 of a group shows "5".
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

            // Recycled rows may come from a section's last row, so the divider and "see more" are
            // reset before the last-row check.
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.vSeeMore.setVisibility(View.GONE);

            ImageUtils.displayImageDelay200(holder.ivImage, entity.getLogoUrl());

            // Only a section's final row swaps its divider for the "see more" area. GONE removes
            // the divider's space entirely, unlike the flat adapter, which uses INVISIBLE.
            if (position == serialList.size() - 1) {
                holder.vDivider.setVisibility(View.GONE);
                holder.vSeeMore.setVisibility(View.VISIBLE);

                // A new listener is set every time this row is bound. It captures the final
                // section index, not the group, so the click reads whatever group sits at that
                // index when it happens.
                holder.vSeeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SerialGroupEntity groupEntity = data.get(section);
                        String groupName = groupEntity.getGroupName();
                        String groupId = groupEntity.getGroupId();

                        // Sends a "see all ranking" event through the provider given to the
                        // constructor, leaving out an empty name or id.
                        UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击查看全部排行", new PropertiesBuilder()
                                .putIfNotEmpty("groupName", groupName)
                                .putIfNotEmpty("groupId", groupId)
                                .buildProperties());

                        // RequestCode 0 plus an application context means `launch` starts the
                        // activity directly in a new task, with no result expected.
                        SalesRankingByGroupActivity.launch(context, groupName, groupId, 0);
                    }
                });
            }
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHeaderViewHolder holder;
        // Headers reuse their own holder type, separate from item rows.
        if (convertView == null) {
            holder = new SectionHeaderViewHolder();
            convertView = inflater.inflate(R.layout.mcbd__sales_ranking_list_section_header_item, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_sales_ranking_list_section_header_title);
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderViewHolder) convertView.getTag();
        }

        // Only the group name is bound, so a header's text comes entirely from `getGroupName`.
        SerialGroupEntity groupEntity = getGroupItem(section);
        holder.tvTitle.setText(groupEntity.getGroupName());

        return convertView;
    }

    private static class ItemViewHolder {
        TextView tvTitle;
        TextView tvDes;
        TextView tvPrice;
        TextView tvRanking;
        ImageView ivImage;
        View vDivider;
        View vSeeMore;
    }

    private static class SectionHeaderViewHolder {
        TextView tvTitle;
    }
}
