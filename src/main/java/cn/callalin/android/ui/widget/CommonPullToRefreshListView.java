/*
 * Builds its three parts in code: the pull-to-refresh list filling the frame, an empty text
 * stacked over it and hidden until needed, and a footer row with a spinner and a loading label. A
 * single loading flag is shared by both ways a load starts and is cleared only by
 * onRefreshComplete. Every load the listeners start must therefore end with that call, on failure
 * too, or preloading never fires again. setListeners must run first, because the scroll check and
 * onRefreshComplete both work on the adapter it takes.
 */
package cn.callalin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.ui.adapter.BaseListAdapter;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * A pull-to-refresh list that pages by itself: pulling down asks the RefreshListener to reload,
 * scrolling to within preLoadCount rows of the end asks the PreLoadListener for the next page
 * (while the footer is on), and onRefreshComplete puts a loaded page into the adapter the
 * ItemListener hands out: a pull-down page replaces the rows, a load-more page is appended, and an
 * empty load-more page ends paging. An empty list shows the empty text; tapping it tells the
 * EmptyListener.
 */
public class CommonPullToRefreshListView extends FrameLayout {
    public enum RefreshType {
        PULL_DOWN, LOAD_MORE
    }

    public enum FinishType {
        SUCCESS, FAILURE
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface PreLoadListener {
        void onPreLoad();
    }

    public interface ItemListener {
        BaseListAdapter getAdapter();
    }

    public interface EmptyListener {
        void onEmptyClick();
    }

    private final PullToRefreshListView pullToRefreshListView;
    private final TextView emptyView;
    private final LinearLayout footerView;
    private BaseListAdapter adapter;
    private PreLoadListener preLoadListener;
    /**
     * The list's own scroll listener is taken by the preload check, so a caller's listener is kept
     * here and forwarded every event before that check runs.
     */
    private AbsListView.OnScrollListener userScrollListener;
    /**
     * Number of rows from the end at which the next page is requested; the default 0 turns
     * preloading off.
     */
    private int preLoadCount;
    /**
     * Also the on switch for preloading; it turns off when a load-more page comes back empty.
     */
    private boolean hasFooter = true;
    /**
     * True while a pull-down or load-more request is out, so that scroll events do not start a
     * second one.
     */
    private boolean loading;

    public CommonPullToRefreshListView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullToRefreshListView = new PullToRefreshListView(context);
        addView(pullToRefreshListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.addView(new ProgressBar(context));
        TextView footerText = new TextView(context);
        footerText.setText("正在加载...");
        footerView.addView(footerText);
        // Added as not selectable and with no data, so the footer takes up a list row but cannot
        // be clicked.
        pullToRefreshListView.getRefreshableView().addFooterView(footerView, null, false);

        pullToRefreshListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Example: with preLoadCount 3 and totalItemCount 21, showing rows from 10 with 8
                // visible gives 18 >= 18, which fires once; loading then blocks repeats until
                // onRefreshComplete. The adapter.getCount() > 0 check stops an empty list, where
                // only the footer shows, from asking for a next page before any first page.
                if (hasFooter && preLoadCount > 0 && !loading && preLoadListener != null
                        && adapter != null && adapter.getCount() > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - preLoadCount) {
                    loading = true;
                    preLoadListener.onPreLoad();
                }
            }
        });
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    public void setListeners(ItemListener itemListener, PreLoadListener preLoadListener,
                             final RefreshListener refreshListener, final EmptyListener emptyListener) {
        this.preLoadListener = preLoadListener;
        // The adapter is asked for only here, so any later adapter from the listener is not picked
        // up.
        adapter = itemListener.getAdapter();
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<android.widget.ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                // Marks a load as running, so preloading waits while the pull-down reload is in
                // flight.
                loading = true;
                refreshListener.onRefresh();
            }
        });
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyListener.onEmptyClick();
            }
        });
    }

    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = preLoadCount;
    }

    public void setPullDown(boolean pullDown) {
        // false turns pulling off entirely, which leaves preloading as the only way to load.
        pullToRefreshListView.setMode(pullDown ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
    }

    public void setEmptyTextInfo(String text) {
        emptyView.setText(text);
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        // Hiding the footer also stops preloading, since the scroll check reads hasFooter.
        footerView.setVisibility(hasFooter ? VISIBLE : GONE);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void onRefreshComplete(FinishType finishType, RefreshType refreshType, List list) {
        // Cleared first, even on failure or when there is no adapter, so that the next load can
        // start.
        loading = false;
        pullToRefreshListView.onRefreshComplete();
        if (adapter == null) {
            return;
        }
        if (finishType == FinishType.SUCCESS) {
            // A pull-down page replaces all rows but leaves the footer state as it was; after
            // paging has ended, only setHasFooter(true) turns it back on.
            if (refreshType == RefreshType.PULL_DOWN) {
                adapter.getData().clear();
            } else if (list == null || list.isEmpty()) {
                setHasFooter(false);
            }
            if (list != null) {
                adapter.getData().addAll(list);
            }
            adapter.notifyDataSetChanged();
        }
        // Also checked on failure, so a failed first load still shows the empty text.
        emptyView.setVisibility(adapter.getCount() == 0 ? VISIBLE : GONE);
    }
}
