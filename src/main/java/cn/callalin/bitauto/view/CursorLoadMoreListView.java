/*
 * Adds automatic paging to ListViewCursorPage: the next page loads once the last row scrolls into
 * view, while PauseOnScrollListener pauses the shared image loader during scrolls and flings.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageLoaderUtils;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class CursorLoadMoreListView extends ListViewCursorPage {

    private PauseOnScrollListener listener;

    int visibleLastIndex = 0;

    public CursorLoadMoreListView(Context context) {
        super(context);
        initListener();
    }

    public CursorLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public CursorLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    protected void initListener() {
        listener = new PauseOnScrollListener(ImageLoaderUtils.getImageLoader(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int onPageItem, int allItemCount) {
                // Stops early when there are no more pages, no page size is set, or the list holds
                // only header and footer rows.
                int length = getHeaderViewsCount() + getFooterViewsCount();
                int pageNum = getPageCount();
                if (!isHasMore() || pageNum == 0 || length == allItemCount) {
                    return;
                }
                // With page size 20 and one footer, 21 items and 9 visible rows from index 12 give
                // 12 + 9 = 21, so loading starts; repeated calls while loading are dropped by
                // clickOnLoadMore.
                if ((allItemCount - getFooterViewsCount() >= 5) && (pageNum > 0) && (allItemCount > pageNum) && (onPageItem > 0) &&
                        (firstVisibleItem + onPageItem >= allItemCount)) {
                    clickOnLoadMore();
                }
            }
        });
        // Replaces any earlier scroll listener; setting another one later would drop the
        // auto-loading.
        setOnScrollListener(listener);
    }

    public TextView getFooterViewNoMoreText(){
        return super.getmFooterViewNoMoreText();
    }
}
