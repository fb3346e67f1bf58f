/*
 * Extends ListView with a paging footer that is either a load-more row (label plus progress bar)
 * or a no-more row, never both at once. footerViewStatus tracks LOAD_MORE, LOADING_MORE and
 * NO_MORE: a tap or clickOnLoadMore moves LOAD_MORE to LOADING_MORE and calls the load-more
 * listener, and onLoadMoreComplete or onLoadMoreCompleteForNetError resets the row, switching to
 * the no-more row when mHasMore is false. The two FooterViewOperateStatus fields record which
 * footer is attached, so clearFooterView removes only what was added. The footer is attached in
 * setAdapter, before the adapter reaches ListView.
 */
package cn.callalin.bitauto.view;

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

import cn.callalin.android.wuhan.widget.LoadMoreListView;
import cn.callalin.bitauto.R;

public class ListViewCursorPage extends ListView {
    private LayoutInflater mInflater;
    private View mFooterViewMore;
    private TextView mFooterViewMoreText;
    private View mFooterViewNoMore;
    private TextView mFooterViewNoMoreText;
    private View mFooterViewMsg;
    /**
     * Attachment bookkeeping for each footer, kept apart from footerViewStatus, which describes
     * loading state rather than what is in the list.
     */
    private FooterViewOperateStatus moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
    private FooterViewOperateStatus noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
    private ProgressBar mFooterViewMoreProgress;
    /**
     * 是否还有更多数据
     */
    private boolean mHasMore = true;
    /**
     * 每页加载内容数
     */
    private int mPageCount = 0;
    /**
     * 当前起始滚动数据索引
     */
    private int mCursor = 0;
    /**
     * 消息显示布局
     */
    private int mMsgLoadingLayoutId = R.layout.bitauto__list_view_comm_msg_loading;
    private int mMsgNetErrorLayoutId = R.layout.bitauto__list_view_comm_msg_net_error;
    private int mMsgNoDataLayoutId = R.layout.bitauto__list_view_comm_msg_no_data;
    /**
     * 是否显示底部
     */
    private boolean mShowFooter = true;
    private int mFooterMoreLayoutId = R.layout.ui__wuhan_listview_footer;
    /**
     * Field initializers run after the View constructor, so getResources() works here; init
     * overwrites both labels when attributes are given.
     */
    private String mLoadMoreTextLabel = getResources().getString(R.string.load_more_text_label);
    private String mLoadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label);
    private int mFooterNoMoreLayoutId = R.layout.ui__wuhan_listview_footer_no_more;
    private String mNoMoreTextLabel = "";

    private LoadMoreListView.OnNetErrorReloadListener mOnNetErrorReloadListener;
    private LoadMoreListView.OnLoadMoreListener mOnLoadMoreListener;
    private LoadMoreListView.OnLoadNoMoreListener mOnLoadNoMoreListener;

    /**
     * Starts as LOAD_MORE, so clickOnLoadMore acts even before any footer is attached.
     */
    private FooterViewStatus footerViewStatus = FooterViewStatus.LOAD_MORE;

    protected enum FooterViewStatus {
        LOAD_MORE, LOADING_MORE, NO_MORE
    }

    protected enum FooterViewOperateStatus {
        ADDED, REMOVED
    }
    
    public ListViewCursorPage(Context context) {
        super(context);
        init(context, null);
    }

    public ListViewCursorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ListViewCursorPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Reads optional XML attributes, each falling back to the built-in layout or string, then
     * inflates both footers, which are reused for the life of the view.
     */
    private void init(Context context, AttributeSet attrs) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListViewSimple);
            mShowFooter = ta.getBoolean(R.styleable.ListViewSimple_showFooter, true);
            mFooterMoreLayoutId = ta.getResourceId(R.styleable.ListViewSimple_footerLayoutId, R.layout.ui__wuhan_listview_footer);
            mLoadMoreTextLabel = ta.getString(R.styleable.LinearLayoutListView_loadMoreTextLabel);
            // An absent or empty label attribute falls back to the string resource, so the footer
            // never shows a blank load label.
            if(TextUtils.isEmpty(mLoadMoreTextLabel)) {
                mLoadMoreTextLabel = getResources().getString(R.string.load_more_text_label);
            }
            mLoadingMoreTextLabel = ta.getString(R.styleable.LinearLayoutListView_loadingMoreTextLabel);
            if(TextUtils.isEmpty(mLoadingMoreTextLabel)) {
                mLoadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label);
            }
            mFooterNoMoreLayoutId = ta.getResourceId(R.styleable.ListViewSimple_footerNoMoreLayoutId, R.layout.ui__wuhan_listview_footer_no_more);
            mMsgLoadingLayoutId = ta.getResourceId(R.styleable.ListViewSimple_msgLoadingLayoutId, R.layout.bitauto__list_view_comm_msg_loading);
            mMsgNetErrorLayoutId = ta.getResourceId(R.styleable.ListViewSimple_msgNetErrorLayoutId, R.layout.bitauto__list_view_comm_msg_net_error);
            mMsgNoDataLayoutId = ta.getResourceId(R.styleable.ListViewSimple_msgNoDataLayoutId, R.layout.bitauto__list_view_comm_msg_no_data);
            ta.recycle();
        }

        // Both footers exist from here on, so later code reads their child views without null
        // checks.
        initFooterViewMore();
        initFooterViewNoMore();
    }

    private void initFooterViewMore() {
        // Inflated with this list as parent but not attached, so the root gets ListView layout
        // params; the null check makes repeat calls reuse the same view.
        if(null == mFooterViewMore){
            mFooterViewMore = mInflater.inflate(mFooterMoreLayoutId,
                    this, false);
            mFooterViewMoreText = (TextView) mFooterViewMore
                    .findViewById(R.id.load_more_text);
            mFooterViewMoreProgress = (ProgressBar) mFooterViewMore.findViewById(R.id.load_more_progress);
            mFooterViewMore.setOnClickListener(new OnClickLoadMoreListener());
        }
    }

    private void initFooterViewNoMore() {
        if(null == mFooterViewNoMore){
            mFooterViewNoMore = mInflater.inflate(mFooterNoMoreLayoutId,
                    this, false);
            mFooterViewNoMoreText = (TextView) mFooterViewNoMore.findViewById(R.id.load_more_text);
            mFooterViewNoMoreText.setText(mNoMoreTextLabel);
            // The tap listener sits on the text, not on the whole footer row.
            mFooterViewNoMoreText.setOnClickListener(new OnClickLoadNoMoreListener());
        }
    }

    private void addFooterViewMore() {
        // Removing first keeps at most one footer attached. The false isSelectable flag stops the
        // row from acting as a list item; taps reach it through its own click listener.
        clearFooterView();
        resetFooterMore();
        addFooterView(mFooterViewMore, null, false);
        footerViewStatus = FooterViewStatus.LOAD_MORE;
        moreFooterViewStatus = FooterViewOperateStatus.ADDED;
    }

    private void addFooterViewNoMore() {
        clearFooterView();
        resetFooterNoMore();
        addFooterView(mFooterViewNoMore, null, false);
        footerViewStatus = FooterViewStatus.NO_MORE;
        noMoreFooterViewStatus = FooterViewOperateStatus.ADDED;
    }

    /**
     * Restores the idle look: visible row, load label, hidden progress bar. It does not attach the
     * footer.
     */
    private void resetFooterMore() {
        initFooterViewMore();
        mFooterViewMore.setVisibility(View.VISIBLE);
        mFooterViewMoreText.setText(mLoadMoreTextLabel);
        mFooterViewMoreProgress.setVisibility(View.GONE);
    }

    private void resetFooterNoMore() {
        initFooterViewNoMore();
        mFooterViewNoMore.setVisibility(View.VISIBLE);
        mFooterViewNoMoreText.setText(mNoMoreTextLabel);
        mFooterViewMoreProgress.setVisibility(View.GONE);
    }

    protected TextView getmFooterViewNoMoreText() {
        return mFooterViewNoMoreText;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With mShowFooter false no footer is added. Adding before super.setAdapter lets ListView
        // wrap the adapter in a HeaderViewListAdapter; a second call clears the old footer first.
        if (mShowFooter) {
            if(mHasMore) {
                addFooterViewMore();
            } else {
                addFooterViewNoMore();
            }
        }
        super.setAdapter(adapter);
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    /**
     * Only stores the flag; the footer changes at the next setAdapter, onLoadMoreComplete or
     * noMore call, so set it before calling onLoadMoreComplete.
     */
    public void setHasMore(boolean mHasMore) {
        this.mHasMore = mHasMore;
    }

    public int getPageCount() {
        return mPageCount;
    }

    /**
     * CursorLoadMoreListView reads this value, and 0 turns its scroll-triggered loading off.
     */
    public void setPageCount(int mPageCount) {
        this.mPageCount = mPageCount;
    }

    public int getCursor() {
        return mCursor;
    }

    public void setCursor(int mCursor) {
        this.mCursor = mCursor;
    }

    public int getMsgLoadingLayoutId() {
        return mMsgLoadingLayoutId;
    }

    public void setMsgLoadingLayoutId(int mMsgLoadingLayoutId) {
        this.mMsgLoadingLayoutId = mMsgLoadingLayoutId;
    }

    public int getMsgNetErrorLayoutId() {
        return mMsgNetErrorLayoutId;
    }

    public void setMsgNetErrorLayoutId(int mMsgNetErrorLayoutId) {
        this.mMsgNetErrorLayoutId = mMsgNetErrorLayoutId;
    }

    public int getMsgNoDataLayoutId() {
        return mMsgNoDataLayoutId;
    }

    public void setMsgNoDataLayoutId(int mMsgNoDataLayoutId) {
        this.mMsgNoDataLayoutId = mMsgNoDataLayoutId;
    }

    public boolean isShowFooter() {
        return mShowFooter;
    }

    /**
     * false detaches both footers whatever the recorded status; true re-attaches the one matching
     * footerViewStatus, where LOADING_MORE becomes the idle load-more row with status LOAD_MORE.
     */
    public void setShowFooter(boolean mShowFooter) {
        this.mShowFooter = mShowFooter;
        if (!mShowFooter) {
            if(mFooterViewMore != null){
                this.removeFooterView(mFooterViewMore);
                moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
            }
            if(mFooterViewNoMore != null){
                this.removeFooterView(mFooterViewNoMore);
                noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
            }
        } else if(footerViewStatus == FooterViewStatus.LOAD_MORE || footerViewStatus == FooterViewStatus.LOADING_MORE) {
            addFooterViewMore();
        } else if(footerViewStatus == FooterViewStatus.NO_MORE) {
            addFooterViewNoMore();
        }
    }

    /**
     * Decides from the recorded status, not from the list's contents.
     */
    protected void clearFooterView() {
        if(moreFooterViewStatus == FooterViewOperateStatus.ADDED && mFooterViewMore != null){
            removeFooterView(mFooterViewMore);
            moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
        }

        if(noMoreFooterViewStatus == FooterViewOperateStatus.ADDED && mFooterViewNoMore != null){
            removeFooterView(mFooterViewNoMore);
            noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
        }
    }

    /**
     * Always resets the load-more row first, then with mHasMore false swaps in the no-more row.
     */
    public void onLoadMoreComplete() {
        resetFooterMore();
        if(mHasMore) {
            footerViewStatus = FooterViewStatus.LOAD_MORE;
        } else {
            addFooterViewNoMore();
            footerViewStatus = FooterViewStatus.NO_MORE;
        }
    }

    /**
     * Returns to LOAD_MORE without touching mHasMore, so the same page can be requested again by
     * tap or scroll.
     */
    public void onLoadMoreCompleteForNetError() {
        resetFooterMore();
        footerViewStatus = FooterViewStatus.LOAD_MORE;
    }

    /**
     * Does nothing while the footer is hidden; otherwise switches straight to the no-more row.
     */
    public void noMore() {
        if(mShowFooter) {
            addFooterViewNoMore();
            footerViewStatus = FooterViewStatus.NO_MORE;
        }
    }

    public void setOnNetErrorReloadListener(LoadMoreListView.OnNetErrorReloadListener mOnNetErrorReloadListener) {
        this.mOnNetErrorReloadListener = mOnNetErrorReloadListener;
    }

    public void setOnLoadMoreListener(LoadMoreListView.OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public void setOnLoadNoMoreListener(LoadMoreListView.OnLoadNoMoreListener mOnLoadNoMoreListener) {
        this.mOnLoadNoMoreListener = mOnLoadNoMoreListener;
    }

    /**
     * Entry point for both footer taps and CursorLoadMoreListView's scroll trigger.
     */
    public void clickOnLoadMore() {
        // The state change blocks duplicate loads until onLoadMoreComplete or
        // onLoadMoreCompleteForNetError runs.
        if (footerViewStatus.equals(FooterViewStatus.LOAD_MORE)) {
            mFooterViewMoreText.setText(mLoadingMoreTextLabel);
            mFooterViewMoreProgress.setVisibility(VISIBLE);
            footerViewStatus = FooterViewStatus.LOADING_MORE;
            onLoadMore();
        }
    }

    public void clickOnLoadNoMore() {
        // Acts only while NO_MORE; the call is ignored in any loading state.
        if (footerViewStatus.equals(FooterViewStatus.NO_MORE)) {
            onLoadNoMore();
        }
    }

    private class OnClickLoadMoreListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            clickOnLoadMore();
        }
    }

    private class OnClickLoadNoMoreListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            clickOnLoadNoMore();
        }
    }

    /**
     * With no listener set, the status stays LOADING_MORE, and further load requests are ignored
     * until a complete call resets it.
     */
    public void onLoadMore() {
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void onLoadNoMore() {
        if (mOnLoadNoMoreListener != null) {
            mOnLoadNoMoreListener.onLoadNoMore();
        }
    }

    /**
     * ListView's own removeFooterView casts a non-null adapter to HeaderViewListAdapter, so any
     * other adapter makes this return false and leaves the footer in place.
     */
    @Override
    public boolean removeFooterView(View v) {
        return getAdapter() == null || getAdapter() instanceof HeaderViewListAdapter ? super.removeFooterView(v) : false;
    }
}
