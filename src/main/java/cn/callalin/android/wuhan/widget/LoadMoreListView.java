/*
 * Two pieces of state drive the footer. footerStatus is offer, loading or nothing left. hasMore,
 * once a total is known, is recomputed from the adapter's row count at setAdapter and at each
 * completed page. Only one footer view is attached at a time, tracked by two flags; while
 * showFooter is false the status still changes, so the right footer appears when it is turned back
 * on. The caller ends each load with onLoadMoreComplete, onLoadMoreCompleteForNetError or noMore.
 */
package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

/**
 * A list that pages by page number. Its footer offers the next page ("load more"); a tap asks the
 * OnLoadMoreListener, which loads page getCurrPage() + 1 and then calls onLoadMoreComplete: the
 * list moves on a page, and once it holds the total given by setTotal (or after noMore) the footer
 * says there is no more. A failed page (onLoadMoreCompleteForNetError) offers the same page again.
 */
public class LoadMoreListView extends ListView {
    public static final int DEFAULT_PAGE_SIZE = 20;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnLoadNoMoreListener {
        void onLoadNoMore();
    }

    public interface OnNetErrorReloadListener {
    }

    /**
     * LOADING_MORE makes further taps do nothing until the load is ended, so a double tap asks for
     * only one page.
     */
    private enum FooterStatus {
        LOAD_MORE, LOADING_MORE, NO_MORE
    }

    private View footerMore;
    private TextView footerMoreText;
    private ProgressBar footerMoreProgress;
    private View footerNoMore;
    /**
     * Whether each footer is attached, so that removeFooters removes only what was added.
     */
    private boolean footerMoreAdded;
    private boolean footerNoMoreAdded;
    private FooterStatus footerStatus = FooterStatus.LOAD_MORE;
    private boolean showFooter = true;
    private String loadMoreText;
    private String loadingMoreText;
    private int footerMoreLayoutId = R.layout.ui__wuhan_listview_footer;
    private int footerNoMoreLayoutId = R.layout.ui__wuhan_listview_footer_no_more;

    private int currPage;
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * -1 means no total is known; hasMore then changes only through setTotal, setHasMore and
     * noMore.
     */
    private int total = -1;
    private boolean hasMore = true;

    private OnLoadMoreListener onLoadMoreListener;
    private OnLoadNoMoreListener onLoadNoMoreListener;
    private OnNetErrorReloadListener onNetErrorReloadListener;

    public LoadMoreListView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The attributes are read first because they choose the two footer layouts inflated below; the
     * two texts are loaded once so the footer can switch between them.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListViewSimple);
            showFooter = ta.getBoolean(R.styleable.ListViewSimple_showFooter, true);
            footerMoreLayoutId = ta.getResourceId(R.styleable.ListViewSimple_footerLayoutId, footerMoreLayoutId);
            footerNoMoreLayoutId = ta.getResourceId(R.styleable.ListViewSimple_footerNoMoreLayoutId, footerNoMoreLayoutId);
            ta.recycle();
        }
        loadMoreText = getResources().getString(R.string.load_more_text_label);
        loadingMoreText = getResources().getString(R.string.loading_more_text_label);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against this list without attaching, so the footer gets layout params suited to
        // a ListView; addFooterView attaches it later.
        footerMore = inflater.inflate(footerMoreLayoutId, this, false);
        footerMoreText = (TextView) footerMore.findViewById(R.id.load_more_text);
        footerMoreProgress = (ProgressBar) footerMore.findViewById(R.id.load_more_progress);
        footerMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnLoadMore();
            }
        });
        footerNoMore = inflater.inflate(footerNoMoreLayoutId, this, false);
        footerNoMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnLoadNoMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // hasMore is checked against the new adapter's rows: with a total of 45 and 20 rows it
        // stays true, and the load-more footer is shown.
        updateHasMore();
        if (showFooter) {
            if (hasMore) {
                showFooterMore();
            } else {
                showFooterNoMore();
            }
        }
    }

    /** Rows of the caller's adapter, headers and footers left out. */
    private int dataCount() {
        ListAdapter adapter = getAdapter();
        // Once a footer is added, the list wraps the adapter in a HeaderViewListAdapter whose
        // count includes the footer: 20 rows plus a footer count 21, and unwrapped they count 20.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    private void updateHasMore() {
        if (total >= 0) {
            // With a total of 45, 20 or 40 rows leave hasMore true, and 45 rows make it false.
            hasMore = dataCount() < total;
        }
    }

    private void removeFooters() {
        if (footerMoreAdded) {
            removeFooterView(footerMore);
            footerMoreAdded = false;
        }
        if (footerNoMoreAdded) {
            removeFooterView(footerNoMore);
            footerNoMoreAdded = false;
        }
    }

    private void showFooterMore() {
        removeFooters();
        // Resetting the text and hiding the progress bar brings a footer left loading, for example
        // after a failed page, back to offering the next page.
        footerMoreText.setText(loadMoreText);
        footerMoreProgress.setVisibility(GONE);
        // The footer is not selectable, so the list's own item click ignores it; the footer's own
        // click listener handles the tap.
        addFooterView(footerMore, null, false);
        footerMoreAdded = true;
        footerStatus = FooterStatus.LOAD_MORE;
    }

    private void showFooterNoMore() {
        removeFooters();
        addFooterView(footerNoMore, null, false);
        footerNoMoreAdded = true;
        footerStatus = FooterStatus.NO_MORE;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        if (!showFooter) {
            removeFooters();
        } else if (footerStatus == FooterStatus.NO_MORE) {
            showFooterNoMore();
        } else {
            showFooterMore();
        }
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The number of rows the server has in all; the list stops offering pages once it holds them. */
    public void setTotal(int total) {
        // hasMore is forced to true here and is compared with the row count only at the next
        // setAdapter or onLoadMoreComplete; the footer is not touched.
        this.total = total;
        hasMore = true;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        // The value is only stored: the footer stays as it is, and when a total is known the next
        // update overwrites it.
        this.hasMore = hasMore;
    }

    /** The footer was tapped: asks for the next page unless one is loading or none is left. */
    public void clickOnLoadMore() {
        if (footerStatus == FooterStatus.LOAD_MORE) {
            footerMoreText.setText(loadingMoreText);
            footerMoreProgress.setVisibility(VISIBLE);
            footerStatus = FooterStatus.LOADING_MORE;
            // Without a listener the footer stays loading until the caller ends the load itself.
            onLoadMore();
        }
    }

    public void clickOnLoadNoMore() {
        if (footerStatus == FooterStatus.NO_MORE) {
            onLoadNoMore();
        }
    }

    public void onLoadMore() {
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    public void onLoadNoMore() {
        if (onLoadNoMoreListener != null) {
            onLoadNoMoreListener.onLoadNoMore();
        }
    }

    /** A page arrived: the list moves on to it. */
    public void onLoadMoreComplete() {
        // Call this after the adapter holds the new page, since hasMore compares its rows with the
        // total: with a total of 45 and 20 rows per page, the third page brings 45 rows and the
        // no-more footer. The page count rises even when no total is set.
        currPage++;
        updateHasMore();
        // With the footer hidden, only the status is kept, for setShowFooter to use later.
        if (!showFooter) {
            footerStatus = hasMore ? FooterStatus.LOAD_MORE : FooterStatus.NO_MORE;
        } else if (hasMore) {
            showFooterMore();
        } else {
            showFooterNoMore();
        }
    }

    public void onLoadMoreComplete(boolean success) {
        if (success) {
            onLoadMoreComplete();
        } else {
            onLoadMoreCompleteForNetError();
        }
    }

    /** The page failed: the footer offers it again. */
    public void onLoadMoreCompleteForNetError() {
        // currPage is left as it was, so the next tap asks for getCurrPage() + 1 once more.
        if (showFooter) {
            showFooterMore();
        } else {
            footerStatus = FooterStatus.LOAD_MORE;
        }
    }

    /** No page is left, whatever the total said. */
    public void noMore() {
        // Later updates can undo this: with a total of 45 and 30 rows, a following
        // onLoadMoreComplete sets hasMore back to true.
        hasMore = false;
        if (showFooter) {
            showFooterNoMore();
        } else {
            footerStatus = FooterStatus.NO_MORE;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setOnLoadNoMoreListener(OnLoadNoMoreListener listener) {
        this.onLoadNoMoreListener = listener;
    }

    public void setOnNetErrorReloadListener(OnNetErrorReloadListener listener) {
        this.onNetErrorReloadListener = listener;
    }
}
