/*
 * Installs Universal Image Loader's PauseOnScrollListener as the list's scroll listener. It pauses
 * image loading while the list scrolls or flings and passes every scroll event on to an inner
 * listener. That inner listener calls clickOnLoadMore once the end of the list comes into view.
 * All three constructors install the same listener.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.wuhan.widget.LoadMoreListView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * A page-numbered list that asks for the next page by itself once its last row scrolls into view
 * (the footer can still be tapped); images pause while it flings.
 */
public class AutoLoadMoreListView extends LoadMoreListView {

    public AutoLoadMoreListView(Context context) {
        super(context);
        initListener();
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    private void initListener() {
        // The two true flags pause loading both during touch scrolling and during flings.
        setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtils.getImageLoader(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts only the adapter's data rows. For example, 12 items with one header and
                // one footer give 10.
                int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
                // clickOnLoadMore acts only while the footer offers more, so repeated scroll events
                // ask once.
                if (rows > 0 && isHasMore() && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    clickOnLoadMore();
                }
            }
        }));
    }
}
