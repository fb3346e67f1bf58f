/*
 * Binds SerialEntity records to list rows that show a resized car picture, the display name, a
 * formatted price range and the factory name. Row views are reused through a ViewHolder stored in
 * the view's tag.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;

/**
 * Items come from BaseListAdapter, and getView reads them by position through getItem.
 */
public class TailoredRecommendSerialAdapter extends BaseListAdapter<SerialEntity> {

    public TailoredRecommendSerialAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // findViewById runs only when a row is first inflated. A recycled convertView already
        // carries its holder in the tag.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is inflated without a parent, so it is not attached here and the list
            // adds it itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__tailored_recommend_serial_list_item, null);
            holder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
            holder.tvSerialName = (TextView) convertView.findViewById(R.id.tvSerialName);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvFactoryName = (TextView) convertView.findViewById(R.id.tvFactoryName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SerialEntity serialEntity = getItem(position);
        // The picture URL is rewritten by PictureUtil before loading. The shared display options
        // come from BitautoInitializer.
        String imgUrl = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);
        ImageLoader.getInstance().displayImage(imgUrl, holder.ivCar, BitautoInitializer.displayImageOptions);
        holder.tvSerialName.setText(serialEntity.getCsShowName());
        // Minimum and maximum price are combined into one range string by Utils.formatPrice.
        holder.tvPrice.setText(Utils.formatPrice(serialEntity.getMinPrice(), serialEntity.getMaxPrice()));
        holder.tvFactoryName.setText(serialEntity.getCBName());

        return convertView;
    }

    /**
     * Caches the four child views of one row so rebinding skips the view lookups.
     */
    static class ViewHolder {
        ImageView ivCar;
        TextView tvSerialName;
        TextView tvPrice;
        TextView tvFactoryName;
    }

}
