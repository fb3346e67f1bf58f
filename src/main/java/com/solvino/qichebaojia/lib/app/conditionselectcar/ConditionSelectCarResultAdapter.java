/*
 * Binds each search-result row to its car series, showing the logo, name, price range, level and
 * the number of matching car ids. The row's series area and car-count area pass the row's data to
 * an optional OnItemClickListener.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarResultEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * 条件选车-搜索结果Adapter
 */
public class ConditionSelectCarResultAdapter extends SimpleBaseAdapter<ConditionSelectCarResultEntity> {

    public ConditionSelectCarResultAdapter(Context context, List<ConditionSelectCarResultEntity> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__condition_select_car_result_item;
    }

    @Override
    public View getItemView(int position, final View convertView, SimpleBaseAdapter.ViewHolder holder) {
        ImageView ivImage = (ImageView) holder.getView(R.id.iv_condition_select_car_result_item_image);
        TextView tvName = (TextView) holder.getView(R.id.tv_condition_select_car_result_item_name);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_condition_select_car_result_item_price);
        TextView tvType = (TextView) holder.getView(R.id.tv_condition_select_car_result_item_type);
        TextView tvCarCount = (TextView) holder.getView(R.id.tv_condition_select_car_item_result_car_count);

        final ConditionSelectCarResultEntity item = getItem(position);

        ImageUtils.displayImage(ivImage, item.getSerial().getLogoUrl());
        tvName.setText(item.getSerial().getName());
        tvPrice.setText(McbdUtils.formatPriceWithW(item.getSerial().getMinPrice(), item.getSerial().getMaxPrice()));
        tvType.setText(item.getSerial().getLevel());

        // McbdUtils.size supplies the count; with three ids the text shows 3 in the %1$d slot.
        tvCarCount.setText(String.format("共 %1$d 款车型符合选择", McbdUtils.size(item.getCarIdList())));
        ((View) tvCarCount.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the count's parent container is ignored when no listener is set or the
                // item has no id list.
                if (onItemClickListener != null && item.getCarIdList() != null) {
                    onItemClickListener.onClickSelectCar(item.getCarIdList());
                }
            }
        });

        holder.getView(R.id.layout_condition_select_car_result_item_serial)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClickSerial(item.getSerial());
                        }
                    }
                });

        return convertView;
    }

    /**
     * Stays null until setOnItemClickListener is called, so both row handlers check it before
     * calling.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives either the matching car ids of a row or its series entity, depending on which area
     * was tapped.
     */
    public interface OnItemClickListener {

        void onClickSelectCar(
                List<Long> carIdList
        );

        void onClickSerial(SerialEntity serial);

    }
}
