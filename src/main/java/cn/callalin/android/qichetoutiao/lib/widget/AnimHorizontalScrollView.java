/*
 * A horizontal scroll row whose single child is a LinearLayout built here, holding one inflated
 * view per ItemData. setData rebuilds the row and selects the first item. select marks one view as
 * selected, deselects the rest and scrolls it toward the centre. A tap selects its item and then
 * tells the OnSelectListener. The selected index and itemViews stay in step with the container's
 * children.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.qichetoutiao.lib.ImageOptions;
import cn.callalin.android.qichetoutiao.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of picture tabs that scrolls sideways; the selected one is highlighted and scrolled into
 * view.
 */
public class AnimHorizontalScrollView extends HorizontalScrollView {

    private final LinearLayout container;
    private final List<View> itemViews = new ArrayList<>();
    private OnSelectListener onSelectListener;
    /**
     * -1 means nothing is selected; select and scrollToSelected both rely on this value.
     */
    private int selected = -1;

    public AnimHorizontalScrollView(Context context) {
        this(context, null);
    }

    public AnimHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A HorizontalScrollView holds only one direct child, so all items go into container.
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setData(List<ItemData> data) {
        container.removeAllViews();
        itemViews.clear();
        // Reset so that the select(0) below isn't skipped as already selected.
        selected = -1;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final ItemData item : data) {
            View view = inflater.inflate(R.layout.toutiao__anim_scroll_item, container, false);
            ((TextView) view.findViewById(R.id.text)).setText(item.name);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            // Without a url, the image view keeps whatever the item layout gives it.
            if (item.imageUrl != null) {
                ImageLoaderUtils.getImageLoader().displayImage(item.imageUrl, image, ImageOptions.options);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item.position is used as an index into itemViews, so positions are expected
                    // to match the list order starting from 0.
                    select(item.position);
                    if (onSelectListener != null) {
                        // The listener hears every tap, even one on the item that is already
                        // selected, which select ignores.
                        onSelectListener.onSelect(item.position);
                    }
                }
            });
            container.addView(view);
            itemViews.add(view);
        }
        // With no data, itemViews is empty and this call returns without selecting anything.
        select(0);
    }

    /**
     * Highlights the item at this position and scrolls it into view.
     */
    public void select(int position) {
        // Out-of-range positions and the current position do nothing, so repeated taps don't
        // scroll again.
        if (position < 0 || position >= itemViews.size() || position == selected) {
            return;
        }
        selected = position;
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setSelected(i == position);
        }
        scrollToSelected();
    }

    /**
     * Centres the selected item (once the row is laid out).
     */
    public void scrollToSelected() {
        if (selected >= 0) {
            View view = itemViews.get(selected);
            // The item's left edge minus half the spare width centres it. With a 400-wide row and
            // a 100-wide item at left 300, it scrolls to 300 - 150 = 150. An item near the start
            // gives a negative value, which is clamped to 0. Before layout all sizes are 0, so it
            // scrolls to 0.
            smoothScrollTo(Math.max(0, view.getLeft() - (getWidth() - view.getWidth()) / 2), 0);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * One tab: its name, picture (url, or a resource when the url is null) and position.
     */
    public static class ItemData {
        public final String name;
        public final String imageUrl;
        public final int imageResId;
        public final int position;

        public ItemData(String name, String imageUrl, int imageResId, int position) {
            this.name = name;
            this.imageUrl = imageUrl;
            this.imageResId = imageResId;
            this.position = position;
        }
    }
}
