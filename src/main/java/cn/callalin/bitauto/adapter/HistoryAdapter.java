/*
 * Binds History records to list rows that show a serial's logo, name and price text, plus a query
 * button. getView recycles rows through a ViewHolder stored in the view tag. It attaches a new
 * click listener on every bind, so the listener captures the item currently shown. On click it
 * logs a statistics event, turns the price text into a min/max float range inside a new
 * SerialEntity, and starts GetRealPriceSerial2Activity with that entity and the order entrance as
 * extras.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.GetRealPriceSerial2Activity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class HistoryAdapter extends BaseListAdapter<History> {
    private LayoutInflater inflater;
    /**
     * Entrance handed on to the started activity. Its eventName also prefixes the statistics
     * event, and the click handler dereferences it.
     */
    OrderEntrance orderEntrance;

    public HistoryAdapter(Context context, OrderEntrance orderEntrance) {
        super(context);

        inflater = LayoutInflater.from(context);
        this.orderEntrance = orderEntrance;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new row is inflated, using the parent for layout params without attaching, and
        // has its child views cached in the tag. A recycled row reuses that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bitauto__history_item, parent, false);
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvQuery = (TextView) convertView.findViewById(R.id.tvQuery);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final History item = getItem(position);
        // PictureUtil rewrites the logo URL with size argument 3 before the shared loader displays
        // it using the module's display options.
        String imagePath = PictureUtil.changeImageUrlSize(item.getLogo(), 3);
        ImageLoaderUtils.getImageLoader().displayImage(imagePath, holder.ivLogo, BitautoInitializer.displayImageOptions);
        holder.tvTitle.setText(item.getSerialName());
        holder.tvPrice.setText(item.getPrice());
        holder.tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.onEvent(getContext(), orderEntrance.eventName + "-点击询底价");
                Intent intent = new Intent(getContext(), GetRealPriceSerial2Activity.class);
                SerialEntity serialEntity = new SerialEntity();
                serialEntity.setCsID(item.getSerialId());
                serialEntity.setCsShowName(item.getSerialName());
                serialEntity.setCsPic(item.getLogo());
                // Both bounds start at 0 and stay 0 when the price text yields nothing parsable.
                float minPrice = 0F;
                float maxPrice = 0F;
                String price = item.getPrice();
                // Everything from the unit 万 onward is cut off, and the rest is split on ~. For
                // example "12.5~20.8万" becomes "12.5~20.8", giving min 12.5 and max 20.8. "15万"
                // gives min 15 with max left at 0.
                int endIndex = price.indexOf("万");
                if (endIndex != -1) {
                    price = price.substring(0, endIndex);
                }
                String[] prices = price.split("~");
                try {
                    if (prices != null) {
                        if (prices.length == 2) {
                            minPrice = Float.parseFloat(prices[0]);
                            maxPrice = Float.parseFloat(prices[1]);
                        } else if (prices.length == 1) {
                            minPrice = Float.parseFloat(prices[0]);
                        }
                    }
                } catch (NumberFormatException e) {
                    // Any unparsable piece, such as text with no digits, resets both bounds to 0,
                    // even if the first piece already parsed.
                    minPrice = 0F;
                    maxPrice = 0F;
                }
                serialEntity.setMinPrice(minPrice);
                serialEntity.setMaxPrice(maxPrice);
                intent.putExtra("serial", serialEntity);
                intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
                intent.putExtra("title", AppConfig.getContext().getString(R.string.bitauto__launcher_compare));
                intent.putExtra("commit", AppConfig.getContext().getString(R.string.bitauto__compare_all_area));
                // The entrance travels in a Bundle that is merged into the intent's extras under
                // the key orderEntrance.
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderEntrance", orderEntrance);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding avoids repeated findViewById lookups.
     */
    static class ViewHolder {
        ImageView ivLogo;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvQuery;
    }

}
