/*
 * Draws one dot per page of the attached ViewPager, sized from a fixed radius, with the current
 * page's dot in the fill paint. setViewPager registers this view as the pager's page listener, so
 * onPageSelected keeps currentPage in step and redraws, and all three page events are then passed
 * on to the listener set through setOnPageChangeListener. The page count is read from the pager's
 * adapter at measure and draw time.
 */
package cn.callalin.android.wuhan.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, the current page's filled. It follows the pager and
 * passes the pager's page events on to its own OnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp in pixels; for example, at density 2 the radius is 6 px.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(0xFFCCCCCC);
        fillPaint.setColor(0xFFE04A48);
    }

    public void setViewPager(ViewPager pager) {
        // Setting the same pager again returns early, so this view is never registered twice on
        // it.
        if (viewPager == pager) {
            return;
        }
        // The previous pager stops reporting to this view before the new one is attached.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        // The dot count may differ, so the size is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int pageCount() {
        // Without a pager or an adapter the count is 0, so the width is only the padding plus one
        // pixel and onDraw draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Dots of diameter 2r with a gap of 2r between neighbours, plus one pixel; for example,
        // three pages with a 6 px radius give 36 + 24 + 1 = 61 px besides the padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * 2 * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        // resolveSize keeps this size unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        // Centres are 4r apart, which leaves the same 2r gap between dots as onMeasure reserves.
        float step = 4 * radius;
        float rowWidth = (count - 1) * step;
        // rowWidth spans first to last centre, so the row is centred in the full width; for
        // example, width 61 with three 6 px dots gives step 24, rowWidth 48 and the first centre
        // at 6.5.
        float left = (getWidth() - rowWidth) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
