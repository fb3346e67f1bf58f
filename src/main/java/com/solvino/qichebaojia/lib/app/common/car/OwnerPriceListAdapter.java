/*
 * Binds each owner-reported price entry to one list row, using the row layout named by
 * getItemResource. getItemView fetches every child view through the holder that SimpleBaseAdapter
 * supplies and then fills the avatar, user name, car series and model, bare and full price,
 * purchase place and date. It also shows or hides the invoice label block and the trailing
 * divider. The same convertView is filled and returned, so each branch has to set or clear every
 * view it touches; otherwise an earlier item's values could stay on screen.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DateUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.Date;
import java.util.List;

public class OwnerPriceListAdapter extends SimpleBaseAdapter<OwnerPriceEntity> {

    public OwnerPriceListAdapter(Context context, List<OwnerPriceEntity> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__owner_price_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ImageView ivImage = holder.getView(R.id.iv_owner_price_item_image);

        TextView tvName = holder.getView(R.id.tv_owner_price_item_name);
        TextView tvCarName = holder.getView(R.id.tv_owner_price_item_car_name);
        TextView tvCarType = holder.getView(R.id.tv_owner_price_item_car_type);

        TextView tvCarPrice = holder.getView(R.id.tv_owner_price_item_car_price);
        TextView tvCarFullPrice = holder.getView(R.id.tv_owner_price_item_car_full_price);

        TextView tvBuyLocation = holder.getView(R.id.tv_owner_price_item_buy_location);
        TextView tvBuyTime = holder.getView(R.id.tv_owner_price_item_buy_time);

        View tvInvoiceLable = holder.getView(R.id.tv_owner_price_item_invoice_label);
        TextView tvTime = holder.getView(R.id.tv_owner_price_item_time);

        View divider = holder.getView(R.id.view_owner_price_item_divider);

        OwnerPriceEntity entity = getItem(position);
        ImageUtils.displayImage(ivImage, entity.getAvatar());
        tvName.setText(entity.getUserName());
        CarEntity car = entity.getCar();
        // A null car clears the name and type views, so a recycled row does not keep the
        // previous item's car text.
        if (car != null) {
            tvCarName.setText(car.getSerialName());
            // The type line is the car's year, then "款 ", then the car name; for example, year
            // 2016 and name X give "2016款 X".
            tvCarType.setText(car.getYear() + "款 " + car.getName());
        } else {
            tvCarName.setText("");
            tvCarType.setText("");
        }
        tvCarPrice.setText(McbdUtils.formatPriceWithW(entity.getBareCarPrice()));
        tvCarFullPrice.setText(McbdUtils.formatPriceWithW(entity.getFullPrice()));
        // The location starts empty and only non-null parts are added. The province carries a
        // trailing space, so province P and city C give "P C", a province alone gives "P ", a city
        // alone gives "C", and two nulls leave the view blank.
        String locationDesc = "";
        if (entity.getBuyProvince() != null) {
            locationDesc += entity.getBuyProvince() + " ";
        }
        if (entity.getBuyCity() != null) {
            locationDesc += entity.getBuyCity();
        }
        tvBuyLocation.setText(locationDesc);

        // getBuyDate is passed to the Date constructor, so it is treated as epoch milliseconds and
        // shown as year-month-day.
        tvBuyTime.setText(DateUtils.format(new Date(entity.getBuyDate()), "yyyy-MM-dd"));
        ((View) tvInvoiceLable.getParent()).setVisibility(entity.isHasInvoice() ? View.VISIBLE : View.GONE);
        // Only the last row drops its divider; with 5 items, position 4 equals getCount() - 1 and
        // hides it, while positions 0 to 3 show it.
        divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
