/*
 * Extends the support ViewPager so that callers work only in real adapter positions while the
 * pager itself runs over a wrapping adapter. setAdapter wraps the given adapter, and every
 * position that goes out through getCurrentItem or the page listener is mapped back through that
 * wrapper. setCurrentItem turns a real target into a move relative to the current internal page.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p/>
 * 本类：　支持无限循环的 ViewPager
 * <p/>
 * 支持 setOnPageChangeListener 和 setAdapter
 * <p/>
 * 调用 setCurrentItem 和 getCurrentItem 会被转换为内部索引，与写法无关
 */
public class LoopViewPager extends ViewPager {
    private boolean loop = true;
    private LoopPagerAdapter loopAdapter;

    /**
     * The caller's listener. The base pager only ever sees the internal listener below, which
     * forwards mapped positions to this one.
     */
    ViewPager.OnPageChangeListener userPageListener;

    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

            if (loopAdapter != null) {
                int mapped = loopAdapter.toRealPosition(position);
                if (userPageListener != null) {
                    userPageListener.onPageSelected(mapped);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (loopAdapter != null) {
                int mapped = loopAdapter.toRealPosition(position);
                if (userPageListener != null) {
                    userPageListener.onPageScrolled(mapped, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (userPageListener != null) {
                userPageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public LoopViewPager(Context context) {
        super(context);

        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // Registers the forwarder with the base class, because this class's own
        // setOnPageChangeListener only stores the caller's listener.
        super.setOnPageChangeListener(onPageChangeListener);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (loopAdapter != null) {
            loopAdapter.setLoop(loop);
            loopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.loopAdapter = new LoopPagerAdapter(adapter);
        loopAdapter.setLoop(loop);
        super.setAdapter(loopAdapter);
        // When looping, the wrapper reports Integer.MAX_VALUE pages, so the pager starts at a
        // multiple of the real count far from both ends, such as 1024 for four pages, which leaves
        // room to scroll either way.
        if (loopAdapter.getCount() == Integer.MAX_VALUE) {
            super.setCurrentItem(loopAdapter.getRealCount() * 256, false);
        }
    }

    /**
     * Returns the caller's adapter, not the wrapper.
     */
    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter != null ? loopAdapter.getRealAdapter() : null;
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {

        if (loopAdapter == null || loopAdapter.getCount() == 0) return;

        // Moves by the difference between the target and current real positions. For example,
        // internal page 1025 showing real page 1 with a target of 3 goes to 1027.
        super.setCurrentItem(super.getCurrentItem() + item - getCurrentItem(), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Skips the call when the pager is already on the target, and always scrolls smoothly.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any exception from the base interception is swallowed, and the event is left
        // unintercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        userPageListener = listener;
    }


}
