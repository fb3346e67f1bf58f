/*
 * A ViewPager that can be locked against user swipes. Once set vertical, it moves pages up and
 * down by swapping the touch axes and translating each page.
 */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * The pager of ad pages: swiped by hand only when scrollSwap allows it, and paging up/down once
 * set vertical.
 */
public class VerticalViewPager extends ViewPager {

    private final boolean scrollSwap;
    private boolean vertical;

    public VerticalViewPager(Context context, AdOptions adOptions, boolean scrollSwap) {
        super(context);
        this.scrollSwap = scrollSwap;
    }

    public void setOrientationVertical() {
        vertical = true;
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancel the horizontal slide and move the page vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                // A page at position 1 sits one full height below the current one, and a page at
                // -1 one height above.
                page.setTranslationY(position * page.getHeight());
            }
        });
        // Edge glow is turned off, since it would follow the horizontal axis.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public boolean isVertical() {
        return vertical;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Scales each axis into the other: on a 400 by 800 pager, a touch at (100, 600)
            // becomes (300, 200), and a second swap gives the original point back. Before layout,
            // with a zero size, the event is left unchanged.
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollSwap) {
            // With swiping locked, the pager neither intercepts nor handles touches, so children
            // get them and pages turn only through code such as setCurrentItem.
            return false;
        }
        if (vertical) {
            boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
            // The second swap restores the event, so children that receive it see their real
            // coordinates.
            swapXY(ev);
            return intercepted;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollSwap) {
            return false;
        }
        return super.onTouchEvent(vertical ? swapXY(ev) : ev);
    }
}
