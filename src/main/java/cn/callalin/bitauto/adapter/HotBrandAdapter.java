/*
 * Binds BrandEntity items to grid cells for a hot-brand grid, reusing recycled cells through a
 * tagged ViewHolder. Each cell shows a logo, taken from getLogo or from getILogo when getLogo is
 * empty, loaded through the shared image loader with BitautoInitializer's display options, and the
 * brand's getBsName text.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.BrandEntity;

public class HotBrandAdapter extends BaseListAdapter<BrandEntity> {

    /**
     * Reassigned on every getView call, so it only ever points at the holder of the row bound
     * last.
     */
    private ViewHolder viewHolder;

    public HotBrandAdapter(Context context) {
        super(context);
    }

    static class ViewHolder {
        CallalinImageView brandLogoImageView;
        TextView brandNameTextView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the grid's layout params apply without
            // adding the view to the grid here.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__cxk_hot_brand_grid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.brandLogoImageView = (CallalinImageView) convertView.findViewById(R.id.brand_logo_image_view);
            viewHolder.brandNameTextView = (TextView) convertView.findViewById(R.id.brand_name_text_view);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell already carries the holder set by setTag, so the findViewById
            // lookups are skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BrandEntity entity = getItem(position);
        // TextUtils.isEmpty is true for both null and "", so either case falls back to getILogo.
        if (TextUtils.isEmpty(entity.getLogo())) {
            //民间logo
            ImageLoaderUtils.getImageLoader().displayImage(entity.getILogo(), viewHolder.brandLogoImageView, BitautoInitializer.displayImageOptions);
        } else {
            ImageLoaderUtils.getImageLoader().displayImage(entity.getLogo(), viewHolder.brandLogoImageView, BitautoInitializer.displayImageOptions);
        }
        viewHolder.brandNameTextView.setText(entity.getBsName());
        return convertView;
    }
}
