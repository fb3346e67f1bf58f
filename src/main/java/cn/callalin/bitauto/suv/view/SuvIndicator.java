/*
 * Builds a vertically scrolling list of tappable text rows from SelectItem names, each followed by
 * a 1dp divider, with one row marked selected at a time. The selected position lives in
 * currentSelectedIndex. A tap stores the tapped index, refreshStatus re-marks every row against
 * it, and only then is the listener told. Rows are created selected or not from that same field,
 * so index 0 starts selected unless the field changes before rows are added.
 */
package cn.callalin.bitauto.suv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.model.SelectItem;

import java.util.List;

public class SuvIndicator extends ScrollView {

    /**
     * One row: a 16x4dp indicator bar at the left edge, vertically centred, under a centred
     * TextView. setSelected on this FrameLayout passes the selected state to both children, which
     * lets the text color selector and the bar's drawable follow selection.
     */
    private class ItemView extends FrameLayout {

        private TextView textView;

        private View indicatorView;

        /**
         * Position of this row in the list passed to setSelectItems; refreshStatus compares it
         * with currentSelectedIndex.
         */
        private int index;

        public ItemView(Context context) {
            this(context, null);
        }

        public ItemView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ItemView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

            indicatorView = new View(context);
            indicatorView.setBackgroundResource(R.drawable.bitauto__suv_indicator_select_tag);
            LayoutParams layoutParams =
                    new LayoutParams(DensityUtils.dipToPx(16f), DensityUtils.dipToPx(4f));
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            addView(indicatorView, layoutParams);

            textView = new TextView(context);
            layoutParams =
                    new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(textView, layoutParams);
        }

        public TextView getTextView() {
            return textView;
        }
    }

    int currentSelectedIndex = 0;

    /**
     * Created in a field initializer, which runs after the ScrollView constructor, so getContext()
     * already returns the context. It is the single direct child a ScrollView allows, and every
     * row and divider goes into it.
     */
    private LinearLayout contentLayout = new LinearLayout(getContext());

    public interface OnItemSelectedListener {
        public void onItemSelected(int index);
    }

    OnItemSelectedListener onItemSelectedListener;

    public SuvIndicator(Context context) {
        this(context, null);
    }

    public SuvIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuvIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(contentLayout, layoutParams);
    }

    /**
     * Appends without clearing, so calling this twice repeats the items and the indices start
     * again from 0. Nothing is added when CollectionUtils.isNotEmpty rejects the list.
     */
    public void setSelectItems(List<SelectItem> selectItems) {
        if(CollectionUtils.isNotEmpty(selectItems)) {
            int len = selectItems.size();
            for(int i = 0; i < len; ++i) {
                addItem(i, selectItems.get(i));
            }
        }
    }

    private void addItem(final int index, SelectItem selectItem) {
        ItemView itemView = new ItemView(getContext());
        itemView.index = index;
        // The state list color follows the row's selected state, which is set below.
        itemView.getTextView().setTextColor(getResources().getColorStateList(R.color.bitauto__suv_indicator_item_selector));
        itemView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        itemView.getTextView().setText(selectItem.getName());
        itemView.getTextView().setGravity(Gravity.CENTER);
        // Marks the new row from the current selection, so the row at index 0 comes out selected
        // on the first fill.
        itemView.setSelected(currentSelectedIndex == index);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is stored and redrawn before the listener runs, so a listener calling
                // getCurrentSelectedIndex already sees the tapped index; tapping the selected row
                // again still notifies.
                currentSelectedIndex = index;
                refreshStatus();
                if(onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(index);
                }
            }
        });
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(50f));
        contentLayout.addView(itemView, layoutParams);

        View line = new View(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.bitauto__black5));
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(1f));
        contentLayout.addView(line, layoutParams);

    }

    final void refreshStatus() {
        // Dividers are plain Views and fail the instanceof test; only ItemView children change
        // state.
        for(int i = 0, len = contentLayout.getChildCount(); i < len; ++i) {
            View view = contentLayout.getChildAt(i);
            if(view instanceof ItemView) {
                ItemView itemView = (ItemView) view;
                itemView.setSelected(itemView.index == currentSelectedIndex);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Returns 0 until a row is tapped, even when no rows have been added.
     */
    public int getCurrentSelectedIndex() {
        return currentSelectedIndex;
    }
}
