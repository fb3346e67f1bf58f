/*
 * Lists recommended SerialEntity items, each row showing the serial's picture, display name and
 * price range. Rows are recycled through a ViewHolder in the view tag. PictureUtil resizes the
 * picture URL with argument 3 before the shared image loader displays it using the module's
 * display options. The range text comes from Utils.formatPrice applied to the minimum and maximum
 * price.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;

/**
 * 推荐车型Adapter
 */
public class LabelRecommendSerialAdapter extends BaseListAdapter<SerialEntity> {

    public LabelRecommendSerialAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its child views looked up. A recycled row takes its
        // cached holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__label_recommend_serial_list_item, null);
            holder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
            holder.tvSerialName = (TextView) convertView.findViewById(R.id.tvSerialName);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SerialEntity serialEntity = getItem(position);
        String imagePath = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);
        ImageLoaderUtils.getImageLoader().displayImage(imagePath, holder.ivCar, BitautoInitializer.displayImageOptions);
        holder.tvSerialName.setText(serialEntity.getCsShowName());
        holder.tvPrice.setText(Utils.formatPrice(serialEntity.getMinPrice(), serialEntity.getMaxPrice()));

        return convertView;
    }

    static class ViewHolder {
        ImageView ivCar;
        TextView tvSerialName;
        TextView tvPrice;
    }
}
