/*
 * A horizontal row of DotView indicators, one per page of a ViewPager, styled from the DotView XML
 * attributes read once at construction. setPager must be called before refresh. refresh rebuilds
 * the dots from the adapter's page count and marks the pager's current page. setSelectedIndex then
 * moves the selection among the existing dots. The layout starts hidden and becomes visible only
 * when refresh finds at least two pages.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.xiaomi.android.wz.R;

public class DotViewLayout extends LinearLayout {
    private ViewPager pager;

    // 类型 1:颜色控制 2:图片控制
    private int dotType;

    // 下面是颜色
    // 选中的颜色
    private int selectedColor;

    // 不选中的颜色
    private int notSelectColor;
    private int baseSize;
    private int changeSize;

    // 下面是背景
    // 选中状态的背景
    private Bitmap selectedBitmap;

    // 未选中状态的背景
    private Bitmap notSelectedBitmap;

    public DotViewLayout(Context context) {
        super(context);
        init(null);
    }

    public DotViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DotViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.setVisibility(View.GONE);

        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs,
                    R.styleable.DotView);

            // TypedArray indices follow the order of the attributes in the DotView styleable. The
            // type defaults to -1 when absent. The other values are read only for type 1 or 2;
            // otherwise they stay at 0 or null.
            dotType = array.getInt(0, -1);

            if (dotType == 1) {
                baseSize = array.getDimensionPixelSize(1, 0);
                changeSize = array.getDimensionPixelSize(2, 0);
                selectedColor = array.getColor(4, 0);
                notSelectColor = array.getColor(5, 0);
            } else if (dotType == 2) {
                int selected = array.getResourceId(6, 0);
                // A resource id of 0 means the attribute is unset, so no bitmap is decoded and the
                // dot later skips drawing that state.
                if (selected != 0) {
                    selectedBitmap = BitmapFactory.decodeResource(getResources(), selected);
                }
                int notSelected = array.getResourceId(7, 0);
                if (notSelected != 0) {
                    notSelectedBitmap =BitmapFactory.decodeResource(getResources(), array.getResourceId(7, 0));
                }
            }
        }
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    public void refresh() {
        if (pager == null) {
            return;
        }
        removeAllViews();

        // The pager must have an adapter. With fewer than two pages the dots are removed but
        // visibility is left unchanged, so a row shown before stays visible and empty.
        int count = pager.getAdapter().getCount();
        if (count < 2) {
            return;
        }
        this.setVisibility(View.VISIBLE);
        int currentIndex = pager.getCurrentItem();

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Every dot except the last gets an 8 px right margin, so the row has no trailing gap.
        params.rightMargin = 8;
        for (int i = 0; i < count; i++) {
            DotView view = new DotView(getContext());

            // Any type other than 1, including -1 when no attributes were given, goes through
            // setBitmapStyle. All dots share the same bitmap instances.
            if (dotType == 1) {
                view.setColorStyle(dotType, selectedColor, notSelectColor, baseSize, changeSize, false);
            } else {
                view.setBitmapStyle(dotType, selectedBitmap, notSelectedBitmap, false);
            }

            if (i == count - 1) {
                addView(view);
            } else {
                addView(view, params);
            }
            // Dots are created unselected, so only the dot for the pager's current page ends up
            // selected.
            if (i == currentIndex) {
                view.setSelected(true);
            }
        }

    }

    public void setSelectedIndex(int index) {
        // Every child must be a DotView. An index outside 0 to count-1 leaves every dot
        // unselected.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            DotView view = (DotView) getChildAt(i);
            view.setSelected(i == index);
        }
    }
}
