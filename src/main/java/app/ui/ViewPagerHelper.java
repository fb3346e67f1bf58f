/*
 * Swaps a ViewPager's private scroller, reached by reflection on the mScroller field, for
 * ScrollerWithDuration, so page changes animate with an accelerate-decelerate curve over a fixed
 * duration. Any reflection failure is caught and logged, and the pager then keeps its own
 * scroller.
 */
package app.ui;

import app.util.Logger2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerHelper {
    public static void setScroller(Context context, ViewPager view) {
        try {
            Class<?> viewPager = ViewPager.class;
            Field scroller = viewPager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            ScrollerWithDuration s = new ScrollerWithDuration(context,
                    new AccelerateDecelerateInterpolator());
            scroller.set(view, s);
        } catch (Exception e) {
            Logger2.logException("Exception", e);
        }
    }

    static class ScrollerWithDuration extends Scroller {
        /**
         * Duration in milliseconds for every scroll; setScroller never changes it, so pagers set
         * up that way always scroll in 800 ms.
         */
        public int mDuration = 800;

        public int getScrollDuration() {
            return mDuration;
        }

        public void setDuration(int duration) {
            mDuration = duration;
        }

        public ScrollerWithDuration(Context context) {
            super(context);
        }

        public ScrollerWithDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration passed in is ignored, so no single scroll can be made shorter or
            // longer; only mDuration counts.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

}
