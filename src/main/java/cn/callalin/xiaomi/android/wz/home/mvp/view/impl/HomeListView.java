package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 首页列表视图
 */
public class HomeListView extends ListView implements BaseView {

    /**
     * Receives onReachBottom once on the first bottom trigger, then onLoadMore for later scrolls
     * that show the last row.
     */
    private LoadMoreListener loadMoreListener;

    /**
     * The result of the previous bottom check, used to require two bottom readings in a row.
     */
    private boolean wasAtBottom;
    /**
     * Set on the first trigger, which switches onScrolled from measuring the header to checking
     * the last visible row. Nothing in this class clears it.
     */
    private boolean loadingMore;

    public HomeListView(Context context) {
        super(context);
    }

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new scroll listener is installed on each attach and replaces any earlier one.
        setOnScrollListener(new ListScrollListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /** package */ final void onScrolled(AbsListView view) {
        if(!loadingMore) {
            checkBottom();
        } else {
            // The last position visible and equal to count minus one means the final row, header
            // and footer rows included, is on screen.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }

    public void setTriggerLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Measures only the first child: diff is how much taller it is than the parent, and sum is how
     * far it has scrolled up. For example, a child of 1500 in a parent of 1000 gives diff 500; at
     * top -495, sum is 495 and 500 - 495 = 5 < 10, so it counts as the bottom.
     */
    private void checkBottom() {
        boolean atBottom = false;
        View view = getChildAt(0);
        if (view != null) {
            int parentHeight = ((View) getParent()).getHeight();
            int childHeight = view.getHeight();
            int diff = childHeight - parentHeight;
            if (diff < 0) {
                // A child shorter than the parent clamps diff to 0, so a top of 0 already counts
                // as the bottom.
                diff = 0;
            }
            int sum = -1 * (view.getTop());
            if (diff - sum < 10) {
                atBottom = true;
            }
            // 连续两次触底才触发
            if (atBottom && wasAtBottom && loadMoreListener != null) {
                loadingMore = true;
                loadMoreListener.onReachBottom();
            }
            wasAtBottom = atBottom;
        }
    }

    public interface LoadMoreListener {
        /** 上滑到底部 */
        void onReachBottom();

        /** 分页加载 */
        void onLoadMore();
    }
}
