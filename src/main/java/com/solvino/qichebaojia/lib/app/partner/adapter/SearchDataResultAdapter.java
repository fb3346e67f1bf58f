/*
 * Renders each condition-search result as a car row and passes taps on the row's inquiry button to
 * an optional listener. getView inflates the row layout only when no view is recycled and keeps
 * the looked-up child views in a ViewHolder stored as the view's tag. On every call it rebinds
 * logo, name, price range and level from the item's serial.
 */
package com.solvino.qichebaojia.lib.app.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarResultEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

public class SearchDataResultAdapter extends BaseListAdapter<ConditionSelectCarResultEntity> {
    public SearchDataResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the holder from their tag, so findViewById runs once per inflated
        // row rather than on every scroll.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__car_item, null);
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvSerialInfo = (TextView) convertView.findViewById(R.id.tvSerialInfo);
            holder.tvQuery = (TextView) convertView.findViewById(R.id.tvQuery);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is final so the listener created below captures this row's entity; a new
        // listener replaces the old one on each bind, so a recycled row never reports the serial
        // it showed before.
        final ConditionSelectCarResultEntity entity = getItem(position);
        ImageUtils.displayImage(holder.ivLogo, entity.getSerial().getLogoUrl());
        holder.tvTitle.setText(entity.getSerial().getName());
        holder.tvPrice.setText(McbdUtils.formatPriceWithW(entity.getSerial().getMinPrice(), entity.getSerial().getMaxPrice()));
        holder.tvSerialInfo.setText(entity.getSerial().getLevel());
        holder.tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the button is tapped, so a listener set after rows are
                // shown still receives taps, and with none set a tap does nothing.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onInquiryClick(entity.getSerial());
                }
            }
        });

        return convertView;
    }

    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    static class ViewHolder {
        ImageView ivLogo;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvSerialInfo;
        TextView tvQuery;
    }

    public interface OnButtonClickListener {
        void onInquiryClick(SerialEntity serialEntity);
    }
}
