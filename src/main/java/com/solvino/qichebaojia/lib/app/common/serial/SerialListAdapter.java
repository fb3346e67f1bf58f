/*
 * Supplies rows to the pinned-header list: each SerialGroupEntity is a section whose header shows
 * the group name and whose rows are its series. A row is an ad when the entity's extra object is
 * an AdItemHandler, and otherwise shows name, price, level, logo, a red dot for ids in the
 * hot-series set and the first tag. The tag sits beside the title or after the price, chosen by an
 * estimated title width built from character widths measured once in the constructor.
 * notifyDataSetChanged reloads the hot ids from HotBrandSerialPresenter before every redraw.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.main.presenter.HotBrandSerialPresenter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 车系列表适配器
 */
public class SerialListAdapter extends SectionedBaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SerialGroupEntity> data = null;
    /**
     * Ids from HotBrandSerialPresenter.getSerialIdList; cleared and refilled in the constructor
     * and on every notifyDataSetChanged.
     */
    private Set<Long> hotSerialIdSet = new HashSet<>();

    /**
     * Pixel width a title may use before its tag moves after the price; screen width minus 175dp
     * minus the width of a 9dp "新车上市" label.
     */
    private int titleMaxWith = -1;
    /**
     * Per-character widths at 15dp, used to estimate a title's width without laying it out; a
     * value of zero or less turns the estimate off.
     */
    private int cjkCharacterWidth = -1;
    private int nonCjkCharacterWidth = -1;

    public SerialListAdapter(Context context) {
        // Only the application context is kept, but the WindowManager comes from the context
        // passed in.
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.dipToPx(9f));
        String newCarTimeText = "新车上市";
        int newCarTimeTextWidth = (int) paint.measureText(newCarTimeText);
        // Worked example: a 1080 px screen at density 3 gives 175dp = 525 px, and a 9dp (27 px)
        // four-character label of about 108 px leaves 1080 - 525 - 108 = 447 px.
        titleMaxWith = screenWidth - DensityUtils.dipToPx(175f) - newCarTimeTextWidth;
        paint.setTextSize(DensityUtils.dipToPx(15f));
        // Adding 0.5 before the int cast rounds to the nearest pixel; "圆" samples a CJK glyph and
        // the wide "W" samples other characters.
        cjkCharacterWidth = (int) (paint.measureText("圆") + 0.5f);
        nonCjkCharacterWidth = (int) (paint.measureText("W") + 0.5f);
        updateHotSerial();
    }

    /**
     * A null list is ignored, so the adapter keeps showing its previous data.
     */
    public void setData(List<SerialGroupEntity> data) {
        if (data != null) {
            this.data = data;
        }
    }

    private void updateHotSerial() {
        hotSerialIdSet.clear();
        List<Long> serialList = HotBrandSerialPresenter.getSerialIdList();
        hotSerialIdSet.addAll(serialList);
    }

    @Override
    public void notifyDataSetChanged() {
        updateHotSerial();
        super.notifyDataSetChanged();
    }

    @Override
    public SerialEntity getItem(int section, int position) {
        // No bounds or null checks; callers must pass a valid section and row, and data must
        // already be set.
        return data.get(section).getSerialList().get(position);
    }

    public SerialGroupEntity getGroupItem(int section) {
        return data.get(section);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0; the activity's click handler works from section and row indexes
        // instead.
        return 0;
    }

    @Override
    public int getSectionCount() {
        // Zero sections while data is still null, so the list can be bound before any data
        // arrives.
        return data != null ? data.size() : 0;
    }

    @Override
    public int getCountForSection(int section) {
        // A null group or a null series list counts as an empty section.
        SerialGroupEntity serialGroupEntity = data.get(section);
        if (serialGroupEntity != null) {
            List<SerialEntity> serialEntityList = serialGroupEntity.getSerialList();
            if (serialEntityList != null) {
                return serialEntityList.size();
            }
        }
        return 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.mcbd__common_serial_list_item, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_serial_list_item_title);
            holder.vRedDot = convertView.findViewById(R.id.view_serial_list_item_red_dot);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_serial_list_item_tag);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_serial_list_item_price);
            holder.tvTagAfterPrice = (TextView) convertView.findViewById(R.id.tv_serial_list_item_tag_after_price);
            holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_serial_list_item_level);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_serial_list_item_image);
            holder.vDivider = convertView.findViewById(R.id.v_serial_list_divider);
            holder.vAdLabel = (TextView) convertView.findViewById(R.id.tv_serial_list_item_image_ad_label);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        List<SerialEntity> serialList = data.get(section).getSerialList();
        SerialEntity entity = serialList.get(position);
        if (entity != null) {
            // Ad rows reset every field a recycled series row may have set: level, red dot, title
            // padding and both tags.
            if (entity.getExtraObject() instanceof AdItemHandler) {
                AdItemHandler adItemHandler = (AdItemHandler) entity.getExtraObject();
                // Fires on every bind, so scrolling an ad back into view calls it again.
                adItemHandler.fireViewStatisticAndMark();
                holder.tvTitle.setText(adItemHandler.getAdTitle());
                holder.tvPrice.setText(adItemHandler.getAdDescription());
                holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__price));
                holder.tvLevel.setText(null);
                // A missing ad item loads an empty image URL instead.
                ImageUtils.displayImageDelay200(holder.ivImage, adItemHandler.getAdItem() != null ? adItemHandler.getAdItem().getImageUrl() : "");
                holder.vDivider.setVisibility(View.VISIBLE);
                holder.vRedDot.setVisibility(View.GONE);
                holder.tvTitle.setPadding(holder.tvTitle.getPaddingLeft(), holder.tvTitle.getPaddingTop(), 0, holder.tvTitle.getPaddingBottom());
                holder.tvTag.setText(null);
                holder.tvTagAfterPrice.setText(null);
                holder.tvTag.setVisibility(View.GONE);
                holder.tvTagAfterPrice.setVisibility(View.GONE);
                String adSourceText = adItemHandler.getLabel();
                holder.vAdLabel.setText(adSourceText);
                holder.vAdLabel.setVisibility(TextUtils.isEmpty(adSourceText) ? View.GONE : View.VISIBLE);
            } else {
                holder.vAdLabel.setVisibility(View.GONE);
                holder.tvTitle.setText(entity.getName());
                if (!TextUtils.isEmpty(entity.getShowGuidePrice())) {
                    holder.tvPrice.setText(entity.getShowGuidePrice());
                } else {
                    holder.tvPrice.setText(McbdUtils.formatPriceWithW(entity.getMinPrice(), entity.getMaxPrice()));
                }
                if (entity.getShowColor() == 1) {
                    holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__black_20));
                } else {
                    holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__price));
                }
                holder.tvLevel.setText(entity.getLevel());
                ImageUtils.displayImageDelay200(holder.ivImage, entity.getLogoUrl());
                holder.vDivider.setVisibility(View.VISIBLE);
                // The last row of a section keeps its divider space but hides it; INVISIBLE keeps
                // the row height unchanged.
                if (position == serialList.size() - 1) {
                    holder.vDivider.setVisibility(View.INVISIBLE);
                }
                if (hotSerialIdSet.contains(entity.getId())) {
                    holder.vRedDot.setVisibility(View.VISIBLE);
                    // 10dp of right padding leaves room for the red dot; the else branch resets it
                    // to 0 because views are recycled.
                    holder.tvTitle.setPadding(holder.tvTitle.getPaddingLeft(), holder.tvTitle.getPaddingTop(), DensityUtils.dipToPx(10f), holder.tvTitle.getPaddingBottom());
                } else {
                    holder.vRedDot.setVisibility(View.GONE);
                    holder.tvTitle.setPadding(holder.tvTitle.getPaddingLeft(), holder.tvTitle.getPaddingTop(), 0, holder.tvTitle.getPaddingBottom());
                }

                String tag = null;
                // Only the first tag is shown; both tag views get the text and visibility decides
                // which one appears.
                if (CollectionUtils.isNotEmpty(entity.getTags())) {
                    tag = entity.getTags().get(0);
                }
                holder.tvTag.setText(tag);
                holder.tvTagAfterPrice.setText(tag);
                if (TextUtils.isEmpty(tag)) {
                    holder.tvTag.setVisibility(View.GONE);
                    holder.tvTagAfterPrice.setVisibility(View.GONE);
                } else {
                    int cjkCount = McbdUtils.cjkCharacterCount(entity.getName());
                    int nonCjkCount = McbdUtils.nonCcjkCharacterCount(entity.getName());
                    // If either width is not positive the estimate is skipped and the tag always
                    // sits beside the title.
                    if (cjkCharacterWidth > 0 && nonCjkCharacterWidth > 0) {
                        // With the widths above, e.g. 45 px per CJK and 42 px otherwise, 6 CJK
                        // plus 3 other characters is 270 + 126 = 396 ≤ 447, so the tag stays
                        // beside the title; 9 CJK gives 405 + 126 = 531 > 447, so it moves after
                        // the price.
                        int textWidth = cjkCharacterWidth * cjkCount + nonCjkCount * nonCjkCharacterWidth;
                        if (textWidth > titleMaxWith) {
                            holder.tvTag.setVisibility(View.GONE);
                            holder.tvTagAfterPrice.setVisibility(View.VISIBLE);
                            // Returning early is fine, since nothing else is left to bind for the
                            // row.
                            return convertView;
                        }
                    }
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTagAfterPrice.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHeaderViewHolder holder;
        if (convertView == null) {
            holder = new SectionHeaderViewHolder();
            convertView = inflater.inflate(R.layout.mcbd__common_serial_list_section_header_item, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_serial_list_section_header_title);
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderViewHolder) convertView.getTag();
        }
        SerialGroupEntity serialGroupEntity = getGroupItem(section);
        // getGroupItem does no null check, so every section needs a non-null group here.
        holder.tvTitle.setText(serialGroupEntity.getGroupName());
        return convertView;
    }

    private static class SectionHeaderViewHolder {
        TextView tvTitle;
    }

    private static class ItemViewHolder {
        TextView tvTitle;
        TextView tvTag;
        TextView tvPrice;
        TextView tvTagAfterPrice;
        TextView tvLevel;
        ImageView ivImage;
        View vDivider;
        TextView vAdLabel;
        View vRedDot;
    }
}
