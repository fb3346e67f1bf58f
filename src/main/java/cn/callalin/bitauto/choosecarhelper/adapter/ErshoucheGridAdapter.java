/*
 * Binds a list of used-car entries to grid cells. The adapter reports the list's size and
 * positions to the grid. Each cell is inflated once and then reused. On every bind, the picture is
 * handed to the shared image loader, and the name and price text are set again.
 */
package cn.callalin.bitauto.choosecarhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.DnaErshoucheResultEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The used cars of a DNA result page in a grid: picture, serial and price (万).
 */
public class ErshoucheGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, so the grid shows changes to this list only after the host calls
     * notifyDataSetChanged.
     */
    private final List<DnaErshoucheResultEntity> list;

    public ErshoucheGridAdapter(Context context, List<DnaErshoucheResultEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DnaErshoucheResultEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell skips inflation. All three views are rebound below, so nothing from the
        // cell's previous position stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bitauto__dna_ershouche_grid_item, parent, false);
        }
        DnaErshoucheResultEntity item = getItem(position);
        // The price is divided by the float 10000f before the 万 suffix is added. For example,
        // 123000 shows as 12.3万 and 100000 shows as 10.0万.
        ImageLoader.getInstance().displayImage(item.getImage(), (ImageView) convertView.findViewById(R.id.ivImage),
                BitautoInitializer.displayImageOptions);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getSeriesName());
        ((TextView) convertView.findViewById(R.id.tvPrice)).setText(item.getPrice() / 10000f + "万");
        return convertView;
    }
}
