/*
 * Draws a row of page markers, one per page, and marks the current page by putting only its child
 * view in the selected state. Colors, sizes, gap, count and style come from XML attributes or from
 * the defaults below. The row is built once after inflation and rebuilt whenever the count
 * changes. Each marker's background is a state list that shows the focused oval when the marker is
 * selected and the normal oval otherwise. Style 1 also shows the page number, with its text color
 * chosen by the same states.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.optimuslib.R;

/**
 * <p/>
 * 本类：　viewPager指示器
 */
public class IndicatorView extends LinearLayout {
    private int count;
    private int focusedColor = Color.parseColor("#E04A48");
    private int normalBackgroundColor = Color.WHITE;
    private int focusedTextColor = Color.WHITE;
    private int normalTextColor = Color.LTGRAY;
    /**
     * Taken as sp by default; a size from XML arrives in pixels, so the unit switches to pixels to
     * avoid scaling it twice.
     */
    private int textSize = 10;
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private int gap = 10;
    /**
     * Used as both the width and the height of each marker, in pixels, like gap, which is the
     * space between markers.
     */
    private int mIndicatorHeight = 28;
    /**
     * 0 draws filled dots, 1 draws numbered dots, and 2 draws dots whose unselected state is a
     * 1-pixel outline; any other value adds no markers.
     */
    private int type = 0;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);


        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.optimuslib__IndicatorView,
                    0, 0);

            int n = a.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.optimuslib__IndicatorView_indicatorBackgroundFocusedColor) {
                    focusedColor = a.getColor(attr, focusedColor);
                } else if (attr == R.styleable.optimuslib__IndicatorView_indicatorBackgroundNormalColor) {
                    normalBackgroundColor = a.getColor(attr, normalBackgroundColor);
                } else if (attr == R.styleable.optimuslib__IndicatorView_indicatorNumberTextFocusedColor) {
                    focusedTextColor = a.getColor(attr, focusedTextColor);
                } else if (attr == R.styleable.optimuslib__IndicatorView_indicatorNumberTextNormalColor) {
                    normalTextColor = a.getColor(attr, normalTextColor);
                } else if (attr == R.styleable.optimuslib__IndicatorView_indicatorNumberTextSize) {
                    textSize = a.getDimensionPixelSize(attr, textSize);
                    textSizeUnit = TypedValue.COMPLEX_UNIT_PX;
                } else if (attr == R.styleable.optimuslib__IndicatorView_indicatorGap) {
                    gap = a.getDimensionPixelSize(attr, gap);
                } else if (attr == R.styleable.optimuslib__IndicatorView_indicatorHeight) {
                    mIndicatorHeight = a.getDimensionPixelSize(attr, mIndicatorHeight);
                } else if (attr == R.styleable.optimuslib__IndicatorView_indicatorCount) {
                    count = a.getInt(attr, count);
                } else if (attr == R.styleable.optimuslib__IndicatorView_indicatorType) {
                    type = a.getInt(attr, type);
                }
            }
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        rebuildIndicators();
    }

    public void setIndicatorCount(int count) {
        this.count = count;

        rebuildIndicators();
    }

    /**
     * Only the child at index item is selected; an index outside 0 to count-1 leaves every marker
     * unselected.
     */
    public void setCurrentItem(int item) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setSelected(i == item);
        }
    }

    private void rebuildIndicators() {
        removeAllViews();

        // Order matters here: the empty state set matches any state, so it must come after the
        // selected entry or it would always win.
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected},
                new int[]{},
        };
        int[] colors = new int[]{focusedTextColor, normalTextColor};

        // Each marker gets new drawables because a drawable carries the state of the view it is
        // drawn in.
        for (int i = 0; i < count; i++) {
            ShapeDrawable focusedDrawable = new ShapeDrawable(new OvalShape());
            focusedDrawable.getPaint().setColor(focusedColor);

            ShapeDrawable normalDrawable = new ShapeDrawable(new OvalShape());
            normalDrawable.getPaint().setColor(normalBackgroundColor);
            if (type == 2) {
                normalDrawable.getPaint().setStrokeWidth(1);
                normalDrawable.getPaint().setStyle(Paint.Style.STROKE);
            }


            StateListDrawable sld = new StateListDrawable();
            sld.addState(states[0], focusedDrawable);
            sld.addState(states[1], normalDrawable);

            LinearLayout.LayoutParams lp = new LayoutParams(mIndicatorHeight, mIndicatorHeight);
            // The gap goes before every marker except the first, so n markers span n heights plus
            // n-1 gaps.
            if (i > 0) {
                lp.leftMargin = gap;
            }

            if (type == 0 || type == 2) {
                ImageView iv = new ImageView(getContext());
                iv.setBackgroundDrawable(sld);
                addView(iv, lp);
            } else if (type == 1) {

                TextView tv = new TextView(getContext());
                // Numbers start at 1, so page 0 shows "1".
                tv.setText("" + (i + 1));
                tv.setTextColor(new ColorStateList(states, colors));
                tv.setTextSize(textSizeUnit, textSize);
                tv.setBackgroundDrawable(sld);

                tv.setGravity(Gravity.CENTER);
                addView(tv, lp);
            }


        }


    }
}
