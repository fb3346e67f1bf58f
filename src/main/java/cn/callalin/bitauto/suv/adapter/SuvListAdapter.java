/*
 * Binds each SerialEntity to a list row showing its logo, display name, price range and getCBName
 * value, and recycles rows through a ViewHolder kept in the row's tag. The logo URL is first
 * rewritten by PictureUtil, then loaded asynchronously through the shared image loader with the
 * app-wide display options.
 */
package cn.callalin.bitauto.suv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.BitautoImageView;

public class SuvListAdapter extends BaseListAdapter<SerialEntity> {

    public SuvListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once. A recycled convertView
        // already carries its holder as the tag, so for it only the else branch runs.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__suv_list_item, null);
            holder.serialLogoView = (BitautoImageView) convertView.findViewById(R.id.serial_logo_view);
            holder.serialNameTextView = (TextView) convertView.findViewById(R.id.serial_name_text_view);
            holder.priceTextView = (TextView) convertView.findViewById(R.id.price_text_view);
            holder.priceUnitTextView = (TextView) convertView.findViewById(R.id.price_unit_text_view);
            holder.factoryTextView = (TextView) convertView.findViewById(R.id.factory_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SerialEntity serialEntity = getItem(position);
        String logoUrl = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);
        ImageLoaderUtils.getImageLoader().displayImage(logoUrl, holder.serialLogoView, BitautoInitializer.displayImageOptions);
        holder.serialNameTextView.setText(serialEntity.getCsShowName());

        // Strips every 万 character from the formatted range, so the price view holds only the
        // figures and the separate priceUnitTextView sits beside it.
        String price = Utils.formatPrice(serialEntity.getMinPrice(), serialEntity.getMaxPrice(), "-", null).replace("万", "");
        holder.priceTextView.setText(price);
        // INVISIBLE rather than GONE keeps the unit view's space, so the row layout does not shift
        // between rows with a price and rows showing the no-data text.
        holder.priceUnitTextView.setVisibility("暂无数据".equals(price) ? View.INVISIBLE : View.VISIBLE);
        holder.factoryTextView.setText(serialEntity.getCBName());

        return convertView;
    }

    static class ViewHolder {
        BitautoImageView serialLogoView;
        TextView serialNameTextView;
        TextView priceTextView;
        TextView priceUnitTextView;
        TextView factoryTextView;
    }
}
