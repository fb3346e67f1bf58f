/*
 * Grid of ad items for the home's dial. bind replaces the items, shows or hides the grid, installs
 * a fresh adapter and reports each item as viewed; a tap reports that item's click. onMeasure lets
 * the grid grow to the height of all its rows, so it can sit inside a scrolling parent without
 * scrolling itself.
 */
package cn.callalin.xiaomi.android.wz.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.xiaomi.android.wz.R;

/**
 * The home's dial: the items of its ad space as a grid of icons with titles, as tall as all its
 * rows. A tap reports the item's click, which opens it.
 */
public class DialView extends GridView implements AdapterView.OnItemClickListener {

    private final List<AdItemHandler> items = new ArrayList<>();

    public DialView(Context context) {
        super(context);
    }

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // usable size. AT_MOST with that size lets GridView measure every row instead of a fixed
        // height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /** Shows the items, each seen once; with none the dial hides. */
    public void bind(List<AdItemHandler> ads) {
        items.clear();
        if (ads != null) {
            items.addAll(ads);
        }
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
        // A fresh adapter is made on every bind; it reads the items field, which was cleared and
        // refilled above.
        setOnItemClickListener(this);
        setAdapter(new DialAdapter());
        for (AdItemHandler item : items) {
            // Runs on every bind, so binding the same items again reports them again.
            item.fireViewStatisticAndMark();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches items because the adapter reads the same list.
        items.get(position).fireClickStatistic();
    }

    private class DialAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public AdItemHandler getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : inflate(getContext(), R.layout.view_home_dial_item, null);
            AdItemHandler item = getItem(position);
            ((TextView) view.findViewById(R.id.tv_dial_title)).setText(item.getAdTitle());
            String icon = item.getIcon();
            // With no icon, the first ad image is used instead. With neither, the default drawable
            // passed as placeholder is what the image view is given to fall back on.
            if (StringUtils.isEmpty(icon) && CollectionUtils.isNotEmpty(item.getAdImages())) {
                icon = item.getAdImages().get(0).getImage();
            }
            ((CallalinImageView) view.findViewById(R.id.iv_dial_icon)).loadNetWorkImage(icon, R.drawable.ic_default_white);
            return view;
        }
    }
}
