/*
 * Renders a ranked list of competing car series. Each row shows the logo, the name, a price range
 * built from the minimum and maximum price, the factory name, and a rank badge derived only from
 * the row's position. The divider is hidden under the last row.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

public class CompeteSerialAdapter extends SimpleBaseAdapter<SerialEntity> {
    public CompeteSerialAdapter(Context context, List<SerialEntity> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__comptete_serial_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ImageView ivImage = holder.getView(R.id.iv_compete_serial_item_image);
        TextView tvTitle = holder.getView(R.id.tv_compete_serial_item_title);
        TextView tvPrice = holder.getView(R.id.tv_compete_serial_item_price);
        TextView tvDescription = holder.getView(R.id.tv_compete_serial_item_description);
        TextView tvRanking = holder.getView(R.id.tv_compete_serial_item_ranking);
        View divider = holder.getView(R.id.v_compete_serial_divider);

        SerialEntity data = getItem(position);
        ImageUtils.displayImage(ivImage, data.getLogoUrl());
        tvTitle.setText(data.getName());
        tvPrice.setText(McbdUtils.formatPriceWithW(data.getMinPrice(), data.getMaxPrice()));
        tvDescription.setText(data.getFactoryName());
        // Positions 0 to 2 get their own top-three badge backgrounds and no text. From position 3
        // on, the badge shows the 1-based rank on a generic background; for example, position 3
        // shows "4" and position 9 shows "10".
        switch (position) {
            case 0:
                // The text is cleared for the top three so a reused view from a lower row does not
                // keep its number over the top-rank background.
                tvRanking.setText("");
                tvRanking.setBackgroundResource(R.drawable.mcbd__bg_sales_ranking_top_1);
                break;
            case 1:
                tvRanking.setText("");
                tvRanking.setBackgroundResource(R.drawable.mcbd__bg_sales_ranking_top_2);
                break;
            case 2:
                tvRanking.setText("");
                tvRanking.setBackgroundResource(R.drawable.mcbd__bg_sales_ranking_top_3);
                break;
            default:
                tvRanking.setText(String.valueOf(position + 1));
                tvRanking.setBackgroundResource(R.drawable.mcbd__bg_sales_ranking_icon);
                break;
        }
        // Only the last row drops its divider; with 8 items, position 7 hides it.
        divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
