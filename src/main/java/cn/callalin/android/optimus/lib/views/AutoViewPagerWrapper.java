/*
 * Wraps a looping pager in a frame layout that moves forward one page at a time on a timer, keeps
 * an optional indicator in step with the selected page, and turns short taps into click callbacks.
 * Each handler message steps the pager and then posts the next message, so scrolling runs as a
 * chain: startAutoScroll begins it and stopAutoScroll breaks it by removing the pending message. A
 * touch pauses the chain and lifting the finger resumes it. Detaching always stops it, while
 * visibility changes start or stop it only when the autoScroll flag is set. The indicator, the
 * page listener and the tap callbacks all receive real adapter positions.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import cn.callalin.android.optimus.lib.adapter.ListPagerAdapter;
import cn.callalin.android.optimuslib.R;

/**
 * <p/>
 * 本类： 自动滚动ViewPager
 */
public class AutoViewPagerWrapper extends FrameLayout{
    private LoopViewPager viewPager;
    private IndicatorView indicator;
    /**
     * Page count of the caller's adapter, read before the pager wraps it for looping.
     */
    private int pageCount;

    private boolean autoScroll=true;
    /**
     * Set only when a touch stopped a running chain, so lifting the finger restarts scrolling only
     * if it was running before the touch.
     */
    private boolean pausedByTouch=false;

    /**
     * Last selected real position, which the tap callbacks report.
     */
    private int mCurrentPage=0;

    private AutoScrollHandler handler = new AutoScrollHandler();
    /**
     * Delay in milliseconds between automatic page steps.
     */
    private long interval = 3000L;
    private boolean isScrolling;
    private AutoViewPagerClickListener clickListener;
    private ViewPagerAreaTouchListener areaTouchListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Raw screen coordinates of the last down and up events, compared to tell a tap from a swipe.
     */
    private int downX;
    private int upX;
    private int downY;
    private int upY;

    public static interface AutoViewPagerClickListener {
        void onAutoViewPagerTouched(int position);
    }
    public static interface ViewPagerAreaTouchListener{
        /**
         * 当自动滚动的ViewPager中单个View区域被点击时的回调
         * @param position 当前被点击的项
         * @param x 相对屏幕左上角的X坐标
         * @param y 相对屏幕左上角的Y坐标
         */
        void onViewPagerAreaTouched(int position,int x,int y);
    }
    public void setOnAutoViewPagerTouchListener(AutoViewPagerClickListener clickListener){
        this.clickListener = clickListener;
    }
    public void setOnViewPagerAreaTouchListener(ViewPagerAreaTouchListener areaTouchListener){
        this.areaTouchListener = areaTouchListener;
    }
    public AutoViewPagerWrapper(Context context) {
        super(context);
        init(context);
    }

    public AutoViewPagerWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The XML flag is read before init() runs, so init() sees it when it decides whether to
        // start scrolling.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AutoViewPagerWrapper,
                0, 0);

        int n=a.getIndexCount();
        for(int i=0;i<n;i++){
            int attr =a.getIndex(i);
            if(attr==R.styleable.AutoViewPagerWrapper_autoScroll){
                autoScroll=a.getBoolean(attr,true);
            }
        }

        init(context);
    }
    /**
     * Turning the flag on does not start scrolling by itself; that takes startAutoScroll() or the
     * view becoming visible.
     */
    public void setAutoScroll(boolean autoScroll){
        this.autoScroll=autoScroll;
        if(!autoScroll){
            stopAutoScroll();
        }
    }

    /**
     * Asks for one past the current real position, which the looping pager turns into a step of
     * one internal page, so the last page moves on to the first without jumping back.
     */
    private void scrollToNext() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public void startAutoScroll(){
        isScrolling = true;
        scheduleScroll(interval);
    }

    public void stopAutoScroll() {
        isScrolling = false;
        handler.removeMessages(0);
    }

    /**
     * Removing any pending message first keeps at most one step queued, so repeated starts do not
     * speed up the chain.
     */
    private void scheduleScroll(long delay) {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delay);
    }

    void init(Context context) {
        this.viewPager = new LoopViewPager(context);
        viewPager.setOnPageChangeListener(internalPageListener);

        viewPager.setOnTouchListener(touchListener);
        // Inserted at index 0 so that an indicator added later, for example from XML, is drawn
        // above the pager.
        addView(viewPager, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // XML children arrive through the other addView forms, which end up here, so a declared
        // IndicatorView is picked up; if several are added, the last one wins.
        if (child instanceof IndicatorView) {
            indicator = (IndicatorView) child;
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        pageCount = adapter.getCount();

        if (indicator != null) {
            indicator.setIndicatorCount(pageCount);
            // With zero or one page the indicator is hidden; otherwise it is shown with the first
            // marker selected.
            if (pageCount <= 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                indicator.setCurrentItem(0);
            }
        }

        // The pager wraps the adapter for looping, which is why pageCount is read from the
        // unwrapped adapter above.
        viewPager.setAdapter(adapter);
    }

    public void setAdapter(ListAdapter adapter) {
        setAdapter(new ListPagerAdapter(adapter));

    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private class AutoScrollHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Each step schedules the next one, so the chain keeps going until
                    // stopAutoScroll() removes the pending message.
                    scrollToNext();
                    scheduleScroll(interval);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Always stops, since startAutoScroll() itself ignores the flag.
        stopAutoScroll();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // With the flag off, visibility changes neither start nor stop scrolling.
        if(autoScroll){
            if (visibility!=View.VISIBLE) {
                stopAutoScroll();
            } else {
                startAutoScroll();
            }
        }

    }

    private ViewPager.OnPageChangeListener internalPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(pageChangeListener!=null){
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if(pageChangeListener!=null){
                pageChangeListener.onPageSelected(position);
            }

            if(indicator!=null){
                indicator.setCurrentItem(position);
            }
            // LoopViewPager has already mapped this position to a real one before it reaches this
            // listener.
            mCurrentPage = position;

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if(pageChangeListener!=null){
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // A finger going down halts a running chain, so the timer cannot move the page under
            // the user.
            if(motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                downX= (int) motionEvent.getRawX();
                downY= (int) motionEvent.getRawY();
                if(isScrolling){
                    stopAutoScroll();
                    pausedByTouch = true;
                }
            }else if(motionEvent.getAction()==MotionEvent.ACTION_CANCEL){
                if(pausedByTouch){
                    startAutoScroll();
                    pausedByTouch = false;
                }
            }else if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                upX= (int) motionEvent.getRawX();
                upY= (int) motionEvent.getRawY();
                if(pausedByTouch){
                    startAutoScroll();
                    pausedByTouch = false;
                }
                // Movement under 30 pixels on both axes counts as a tap. For example, down at
                // (100, 200) and up at (120, 210) fires both callbacks, while up at (140, 200)
                // fires neither.
                if(Math.abs(upX - downX) < 30
                        && Math.abs(upY - downY) < 30){
                    if(clickListener != null) clickListener.onAutoViewPagerTouched(mCurrentPage);
                    if(areaTouchListener != null) areaTouchListener.onViewPagerAreaTouched(mCurrentPage,downX,downY);
                }
            }
            // Returning false leaves the event to the pager, so swiping still works.
            return false;
        }
    };

    public  void setLoop(boolean loop){
        viewPager.setLoop(loop);
    }


}
