/*
 * Adapts a list of CarImageEntity to grid cells: each cell loads the entity's URL into an
 * ImageView through the shared Universal Image Loader, using BitautoInitializer's display options,
 * and shows the entity's name in a TextView.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.CarImageEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A serial's pictures in a grid: each cell the picture and its name.
 */
public class CarImageGridAdapter extends BaseListAdapter<CarImageEntity> {

    public CarImageGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Only a null convertView inflates a new one, which
        // takes parent's layout params but is not attached to parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__car_image_grid_item, parent, false);
        }
        CarImageEntity item = getItem(position);
        ImageLoader.getInstance().displayImage(item.getUrl(), (ImageView) convertView.findViewById(R.id.ivImage),
                BitautoInitializer.displayImageOptions);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getName());
        return convertView;
    }
}
