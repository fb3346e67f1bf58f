/*
 * Fills one new-car row from its SerialNewCarEntity. A listed status of 2 shows the serial's name,
 * its price range in the price color and the serial image. Any other status shows the serial name,
 * the article title in gray and the article image. Every non-null row also shows the upgrade type
 * and listed time, and hides its divider on the last row.
 */
package com.solvino.qichebaojia.lib.app.newcar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialNewCarEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

public class NewCarListAdapter extends SimpleBaseAdapter<SerialNewCarEntity> {

    public NewCarListAdapter(Context context, List<SerialNewCarEntity> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__new_car_list_item;
    }

    @Override
    public View getItemView(int position,
                            View convertView,
                            ViewHolder holder) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_new_car_list_item_title);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_new_car_list_item_price);
        TextView tvTips = (TextView) holder.getView(R.id.tv_new_car_list_item_tips);
        TextView tvTime = (TextView) holder.getView(R.id.tv_new_car_list_item_time);
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_new_car_list_item_image);
        View vDivider = convertView.findViewById(R.id.v_new_car_list_divider);

        SerialNewCarEntity newCarEntity = getItem(position);
        // When the item is null, no view is updated, so a recycled row keeps its old content.
        if (newCarEntity != null) {
            if (newCarEntity.getListedStatus()
                    == 2) {
                // 车系
                SerialEntity serialEntity = newCarEntity.getSerial();
                // If the status is 2 but the serial is null, the title, price and image keep their
                // recycled values, while the tips and time are still updated.
                if (serialEntity != null) {
                    tvTitle.setText(serialEntity.getName());
                    long minPrice = serialEntity.getMinPrice();
                    long maxPrice = serialEntity.getMaxPrice();
                    tvPrice.setTextColor(ContextCompat.getColor(context
                            , R.color.mcbd__price));
                    tvPrice.setText(McbdUtils.formatPriceWithW(minPrice, maxPrice));
                    ImageUtils.displayImageDelay200(ivImage, serialEntity.getImageUrl());
                }
            } else {
                // 文章
                tvTitle.setText(newCarEntity.getSerialName());
                tvPrice.setTextColor(context.getResources().getColor(R.color.mcbd__deep_gray));
                tvPrice.setText(newCarEntity.getArticleTitle());
                ImageUtils.displayImageDelay200(ivImage, newCarEntity.getArticleImgUrl());
            }
            tvTips.setText(newCarEntity.getUpgradeType());
            tvTime.setText(newCarEntity.getListedTime());
            // The divider is made visible first because a recycled view may have been the last row
            // before. For example, with 5 items only position 4 hides it.
            vDivider.setVisibility(View.VISIBLE);
            if (position == McbdUtils.size(getData()) - 1) {
                vDivider.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }
}
