/*
 * Shows a titled comment list whose header holds a state switcher and a swipeable pager of
 * highlighted comments with page dots, and whose footer holds a load-more control. initialize2
 * must be called once with a token and topic; it starts the first load through loadComments, which
 * runs a LoadCommentsTask on a new thread. onDataLoaded takes a loaded page: it rebuilds the
 * highlight pages, replaces or appends rows in the shared comments list, updates the total shown
 * in the title and decides whether the footer is visible. lastCommentId and lastRequestedIndex act
 * as the paging cursor and the duplicate-request guard, and reset clears them before a refresh.
 */
package cn.callalin.android.comment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.comment.R;
import cn.callalin.android.comment.RemarkActivity;
import cn.callalin.android.comment.CommentConfig;
import cn.callalin.android.comment.util.TimeFormatter;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentPageData;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AdCommonUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;


public class MCCommentView extends LinearLayout
        implements ViewPager.OnPageChangeListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener {

    /**
     * minLimit and maxLimit bound setLimit, so a page size is always between 1 and 25.
     */
    private static int minLimit = 1;
    private static int maxLimit = 25;

    private TextView titleText;

    private AnimationSet loadingAnimation;
    /**
     * The show* methods pick its child by index: 0 loading, 1 list, 2 network error, 3 empty, 4
     * loading more.
     */
    private ViewSwitcher stateSwitcher;

    CommentListView listView;

    private View titleView;
    private View headerView;

    private ViewPager highlightPager;
    private LinearLayout dotsLayout;
    private CommentPagerAdapter pagerAdapter;
    LinearLayout footerView;
    private ViewSwitcher footerSwitcher;
    private LinearLayout loadMoreButton;
    private ImageView loadingImage;
    private View allButton;
    /**
     * Measured footer height; the footer is hidden by setting its top padding to minus this value,
     * and shown again with padding 0.
     */
    private int footerHeight;
    private LinearLayout recommendLayout;

    private CommentAdapter adapter;

    /**
     * One inflated item view per highlighted comment, handed to the pager adapter and sized into
     * the dots row.
     */
    private List highlightViews = new ArrayList(5);
    List highlightList;
    /**
     * Rows backing the list adapter; onDataLoaded clears or appends pages, addComment inserts at
     * index 0.
     */
    List comments = new ArrayList();

    private ImageView[] dotViews;
    private int currentDot;

    String token;
    String topic;
    private String topicCopy;
    String title = "用户点评";
    /**
     * Total reported by the server, plus one for each addComment; this is what the title shows,
     * not the number of rows held.
     */
    private int commentCount = 0;
    /**
     * loadComments drops any request whose lastId equals this value; -1 lets the first request
     * with lastId 0 through.
     */
    private int lastRequestedIndex = -1;
    /**
     * Id of the last entry in the most recent page or of the first comment added to an empty list.
     */
    int lastCommentId;
    int limit = 25;
    boolean appendMode = false;
    boolean hasMore;
    boolean loading;
    boolean flag;
    boolean anonymity;

    private float touchStartX;
    private float touchStartY;

    private int onceLoadCount;

    Handler handler = new Handler();
    ImageLoader imageLoader = CallalinConfig.getImageLoader();
    DisplayImageOptions displayOptions;
    com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new ImageLoadListener();

    /**
     * Static, so every instance shares it; each page's extra entries are merged in and nothing
     * here clears it.
     */
    public static Map extraMap = new HashMap();
    private int style = 1;
    boolean scrollEnabled = true;
    boolean showMessageToast;
    private boolean initialized = false;

    private OnLoadFinishListener onLoadFinishListener;

    public MCCommentView(Context context) {
        super(context);
        init(context);
    }

    public MCCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Measures a view that is not yet attached so getMeasuredHeight is usable; initFooter depends
     * on this to learn the footer height before layout.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED, so an exact lp.width is honored and any other width
        // is unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            // An UNSPECIFIED spec lets the view report its natural height.
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * A null page means the load failed: the network state picks a toast or the error view, and a
     * reachable network with no rows shows the empty view. Otherwise it updates the total,
     * rebuilds highlights, merges rows and sets the footer.
     */
    final void onDataLoaded(boolean isRefresh, CommentPageData data) {
        // Clears the in-flight flag and resets the header switcher to child 0 before the branches
        // below choose another child.
        loading = false;
        showLoadingView();
        // The footer starts hidden; only the row-count check further down shows it again.
        footerView.setPadding(0, -footerHeight, 0, 0);
        if (data == null) {
            if (!AdCommonUtils.isNetworkAvailable()) {
                if (showMessageToast) {
                    Toast.makeText(getContext(), "网络不给力，请检查网络连接。", Toast.LENGTH_SHORT).show();
                }

                if (AdCommonUtils.isEmpty(comments)) {
                    showNetworkError();
                }
            } else {
                if (AdCommonUtils.isEmpty(comments)) {
                    showEmptyView();
                    if (titleText != null) {
                        titleText.setText(Html.fromHtml(title + "（<font color=#ff0000>0</font>）"));
                        notifyDataSetChanged();
                    }
                }
            }

            if (commentCount <= comments.size()) {
                footerView.setPadding(0, -footerHeight, 0, 0);
            }
        } else {
            // Only a positive total replaces the count, so a page reporting 0 keeps the earlier
            // total.
            if (data.getTotalCount() > 0) {
                commentCount = data.getTotalCount();
            }

            // 处理精华
            List highlights = data.getHighlightList();
            // Highlights are built only on Honeycomb or newer; older versions fall through to the
            // branches below.
            if (AdCommonUtils.isNotEmpty(highlights)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                highlightList = highlights;
                int size = highlightList.size();

                // Earlier highlight views are dropped and the old adapter notified before a new
                // one is built, so repeated loads do not stack duplicate pages.
                if (highlightViews.size() > 0) {
                    highlightViews.clear();
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                        pagerAdapter = null;
                    }
                }

                for (int i = 0; i < size; i++) {
                    CommentEntity entity = (CommentEntity) highlightList.get(i);

                    View itemView = View.inflate(getContext(), R.layout.item_list_comment, null);
                    // SDK level above 10 is Honeycomb or newer, where setLayerType exists.
                    if (Build.VERSION.SDK_INT > 10) {
                        itemView.setLayerType(LAYER_TYPE_SOFTWARE, null);
                    }
                    TextView msg = (TextView) itemView.findViewById(R.id.item_comment_msg);
                    ImageView head = (ImageView) itemView.findViewById(R.id.item_comment_head);
                    TextView nickname = (TextView) itemView.findViewById(R.id.item_comment_nickname);
                    TextView time = (TextView) itemView.findViewById(R.id.item_comment_time);
                    ImageView picture = (ImageView) itemView.findViewById(R.id.item_comment_iv_recommend);

                    if (!CommentConfig.isRemarkEnabled()) {
                        itemView.findViewById(R.id.item_comment_iv_remark).setVisibility(View.GONE);
                    }

                    picture.setVisibility(View.VISIBLE);

                    msg.setText(entity.getContent());

                    String tempNickName = entity.getNickName();
                    // A blank nickname is replaced by a fixed placeholder name.
                    if (AdCommonUtils.isEmpty(tempNickName)) {
                        tempNickName = "匿名用户";
                    }

                    nickname.setText(tempNickName);
                    time.setText(TimeFormatter.formatTime(entity.getSendTime()));

                    imageLoader.displayImage(entity.getHeadUrl(), head, displayOptions, imageListener);

                    //hide the bottom line
                    itemView.findViewById(R.id.image_line).setVisibility(View.GONE);
                    highlightViews.add(itemView);
                }

                // A fresh adapter is built on every load; setupDots then sizes the dots from
                // highlightViews.
                pagerAdapter = new CommentPagerAdapter(this, highlightViews);
                highlightPager.setAdapter(pagerAdapter);
                setupDots();

                showListView();
            } else if (recommendLayout != null && AdCommonUtils.isEmpty(highlightViews)) {
                recommendLayout.setVisibility(View.GONE);
            } else {
                showListView();
            }

            List list = data.getCommentList();
            if (AdCommonUtils.isNotEmpty(list)) {

                if (onLoadFinishListener != null) {
                    onLoadFinishListener.onLoadFinish();
                }

                Map extraMapTemp = data.getExtraMap();
                if (!AdCommonUtils.isEmpty(extraMapTemp)) {
                    extraMap.putAll(extraMapTemp);
                }

                // save state
                lastRequestedIndex = lastCommentId;

                // data transfer
                CommentEntity lastElement = (CommentEntity) list.get(list.size() - 1);
                // The page's last id becomes the new cursor; a page ending in id 40 sets
                // lastCommentId to 40 while lastRequestedIndex keeps the cursor used before it.
                lastCommentId = lastElement.getCommentId();

                // A refresh, or any load outside append mode, replaces the rows instead of adding
                // to them and resets the guard to 0.
                if (isRefresh || !appendMode) {
                    comments.clear();
                    lastRequestedIndex = 0;
                    hasMore = false;
                }

                comments.addAll(list);

                // init already creates an adapter, so this branch only runs if it has been
                // cleared.
                if (adapter == null) {
                    adapter = new CommentAdapter(this);
                    listView.setAdapter(adapter);

                    updateTitle();
                } else {
                    notifyDataSetChanged();
                    updateTitle();
                }
            } else {
                // An empty page shows a count of 0 in the title.
                if (titleText != null) {
                    titleText.setText(Html.fromHtml(title + "（<font color=#ff0000>0</font>）"));
                    notifyDataSetChanged();
                }
            }

            // The footer is shown only while the total exceeds the rows held: a total of 60 with
            // 25 rows shows it, 25 of 25 hides it.
            int adapterSize = comments.size();
            if (adapterSize > 0) {
                if (commentCount > adapterSize) {
                    footerView.setPadding(0, 0, 0, 0);
                    hasMore = false;
                } else {
                    footerView.setPadding(0, -footerHeight, 0, 0);
                    hasMore = true;
                }
            } else {
                // With no rows at all, the network state decides between the error view and the
                // empty view.
                if (!AdCommonUtils.isNetworkAvailable()) {
                    showNetworkError();
                } else {
                    showEmptyView();
                }
            }
        }
    }

    /**
     * A repeated cursor is ignored: after a refresh sets lastRequestedIndex to 0, another call
     * with lastId 0 does nothing until reset sets it back to -1.
     */
    private void loadComments(boolean isRefresh, int lastId, int limit) {
        if (lastId != lastRequestedIndex) {
            loading = true;

            // With no rows yet, the header switches to child 4 while the first page loads.
            if (AdCommonUtils.isEmpty(comments)) {
                showLoadingMore();
            }

            // While the total is still unknown, the title shows a loading placeholder in place of
            // the count.
            if (commentCount == 0 && titleText != null) {
                titleText.setText(Html.fromHtml(title + "（<font color=#ff0000>loading..</font>）"));

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            new Thread(new LoadCommentsTask(this, lastId, limit, isRefresh)).start();
        }
    }

    /**
     * Must run after listView exists, since the footer is added to it; it is measured first so the
     * negative padding hides exactly its height.
     */
    private void initFooter() {
        // 设置footer
        footerView = (LinearLayout) View.inflate(getContext(), R.layout.view_comment_footer, null);
        footerSwitcher = (ViewSwitcher) footerView.findViewById(R.id.footer_switcher);
        allButton = footerView.findViewById(R.id.btn_all);
        loadMoreButton = (LinearLayout) footerView.findViewById(R.id.view_comment_btn_loadmore);
        loadingImage = (ImageView) footerView.findViewById(R.id.view_comment_loading);
        startFooterLoading();
        loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));

        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, -footerHeight, 0, 0);
        listView.addFooterView(footerView);
    }

    /**
     * The image's background must be an AnimationDrawable, or the cast throws a
     * ClassCastException.
     */
    final void startFooterLoading() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) loadingImage.getBackground();
            if (drawable != null) {
                drawable.start();
            }
        }
    }

    /**
     * The title is added to this layout before the list, so it sits above it in the vertical
     * order.
     */
    private void initTitle() {
        titleView = View.inflate(getContext(), R.layout.view_comment_title, null);
        titleText = (TextView) titleView.findViewById(R.id.view_comment_title);

        titleView.findViewById(R.id.comment_title_btn).setOnClickListener(new TitleClickListener(this));

        addView(titleView);
    }

    /**
     * A title "X" with a count of 12 becomes "X（12）", with the number in red.
     */
    private void updateTitle() {
        if (titleText != null) {
            titleText.setText(Html.fromHtml(title + "（<font color=#ff0000>" + commentCount + "</font>）"));
        }
    }

    /**
     * ViewSwitcher wraps an index past its last child to 0, so these indices assume the header
     * layout holds five children.
     */
    private void showEmptyView() {
        stateSwitcher.setDisplayedChild(3);
    }

    private void showLoadingView() {
        stateSwitcher.setDisplayedChild(0);
    }

    private void showNetworkError() {
        stateSwitcher.setDisplayedChild(2);
    }

    private void showListView() {
        stateSwitcher.setDisplayedChild(1);
    }

    private void showLoadingMore() {
        stateSwitcher.setDisplayedChild(4);
    }

    /**
     * loadingAnimation must already be loaded, which init does before calling this. The header is
     * added as a non-selectable row.
     */
    private void initHeader() {

        // set header
        headerView = View.inflate(getContext(), R.layout.view_comment_header, null);
        stateSwitcher = (ViewSwitcher) headerView.findViewById(R.id.view_comment_header_swithcer);
        recommendLayout = (LinearLayout) headerView.findViewById(R.id.recommend);
        highlightPager = (ViewPager) headerView.findViewById(R.id.view_comment_vp_jinghua);
        dotsLayout = (LinearLayout) headerView.findViewById(R.id.view_comment_header_dots);
        ImageView loading = (ImageView) headerView.findViewById(R.id.loading);
        loading.startAnimation(loadingAnimation);

        highlightPager.setOnPageChangeListener(this);

        listView.addHeaderView(headerView, null, false);
        setFadingEdgeLength(0);
    }

    /**
     * Creates one dot per highlight view, tagged with its index, with only the first enabled; it
     * runs only after at least one highlight view exists, which dotViews[0] requires.
     */
    private void setupDots() {
        LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int tempSize = highlightViews.size();
        dotViews = new ImageView[tempSize];

        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
        }

        for (int i = 0; i < tempSize; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(params);
            iv.setPadding(10, 2, 10, 2);
            iv.setImageResource(R.drawable.cv_indicator);

            dotViews[i] = iv;
            iv.setEnabled(false);
            iv.setTag(Integer.valueOf(i));

            dotsLayout.addView(iv);
        }


        dotViews[0].setEnabled(true);
        currentDot = 0;
    }

    /**
     * Header and footer are added to the list before setAdapter, which older ListView versions
     * require; the list is added to this layout last, so it sits below the title.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        // set title
        initTitle();
        loadingAnimation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.circle_loading);

        // set list
        listView = new CommentListView(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(params);
        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setOverscrollHeader(getResources().getDrawable(R.drawable.loading01));

        initHeader();
        initFooter();

        adapter = new CommentAdapter(this);
        listView.setAdapter(adapter);

        // Corner radius in pixels for the rounded avatars: 10 normally, 100 in the large head
        // style.
        int targetSize = 10;
        if (CommentConfig.isLargeHeadStyle()) {
            targetSize = 100;
        }

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_head)
                .showImageForEmptyUri(R.drawable.ic_default_head)
                .showImageOnFail(R.drawable.ic_default_head)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(targetSize))
                .build();

        listView.setOnItemClickListener(this);
        setDrawingCacheEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setOnScrollListener(new ScrollListener(this));

        addView(listView);
    }

    private void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the paging state; -1 lets the next request with lastId 0 pass the guard in
     * loadComments.
     */
    private void reset() {
        lastCommentId = 0;
        lastRequestedIndex = -1;
        commentCount = 0;
        appendMode = false;
        comments.clear();
        footerView.setPadding(0, -footerHeight, 0, 0);
    }

    /**
     * Moves the enabled dot from the previous page to the selected one.
     */
    @Override
    public void onPageSelected(int position) {
        dotViews[position].setEnabled(true);
        dotViews[currentDot].setEnabled(false);
        currentDot = position;
    }

    @Override
    public void onPageScrollStateChanged(int currentState) {
    }

    /**
     * Hides the soft keyboard only while the input method is active.
     */
    protected void hideKeyboard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Empty text or text over 140 characters only shows a toast and returns without calling the
     * callback; valid text is sent on a new thread.
     */
    public void sendComment(String inputText, int[] link, SendCommentCallback callback) {

        if (AdCommonUtils.isEmpty(inputText)) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }

        if (inputText.length() > 140) {
            Toast.makeText(getContext(), "评论内容超过最大长度限制", Toast.LENGTH_SHORT).show();
            return;
        }

        new Thread(new SendCommentTask(this, inputText, link, callback)).start();
    }

    /**
     * Inserts at the top and adds one to the total. The header shows the list if highlights exist,
     * otherwise child 0; the first comment in an empty list also becomes the cursor.
     */
    public void addComment(CommentEntity entity) {
        if (AdCommonUtils.isNotEmpty(highlightList)) {
            showListView();
        } else {
            showLoadingView();
        }

        if (AdCommonUtils.isEmpty(comments)) {
            lastCommentId = entity.getCommentId();
        }

        comments.add(0, entity);
        commentCount++;

        notifyDataSetChanged();
        updateTitle();
    }

    /**
     * Only the first call takes effect; later calls log a warning and return. An empty token or
     * topic throws a checked Exception that the signature does not declare, through SneakyThrows.
     */
    @SneakyThrows
    public void initialize2(String title, String placeToken, String topic) {
        if (initialized) {
            Log.w("MCCommentView", "initialize(..)只可调用一次，本次调用被吃掉。");
            return;
        }

        if (AdCommonUtils.isEmpty(placeToken) || AdCommonUtils.isEmpty(topic)) {
            throw new Exception("palceToken or topic must be not null");
        }
        this.title = title;
        this.token = placeToken;
        this.topic = topic;
        this.topicCopy = topic;

        initialized = true;

        // The first load passes the guard because lastRequestedIndex is still -1.
        loadComments(true, 0, limit);
    }

    public void refreshView() {
        notifyDataSetChanged();
    }

    public void destroy() {
    }

    /**
     * Returns the rows held, not the server total shown in the title.
     */
    public int getCommentCount() {
        return comments.size();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches always reach the children first.
        return false;
    }

    /**
     * ListView reports id -1 for header and footer rows, so id >= 0 keeps clicks to real comments;
     * position is one past the comment index because the header takes position 0.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (CommentConfig.isRemarkEnabled() && id >= 0) {
            Intent intent = new Intent(getContext(), RemarkActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("comment_entity", (CommentEntity) comments.get(position - 1));
            intent.putExtra("type", 1);
            getContext().startActivity(intent);
        }
    }

    /**
     * Stops the parents from intercepting while the pager has more than one page, and lets them
     * intercept again after a vertical move of 15dp or on release.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float curX = event.getX();
        float curY = event.getY();

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = curX;
                touchStartY = curY;

                if (pagerAdapter.getCount() > 1) {
                    highlightPager.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(touchStartY - curY) >= AdCommonUtils.dipToPx(15)) {
                    highlightPager.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                highlightPager.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lets the parent intercept touches again whenever this view itself handles a touch.
        getParent().requestDisallowInterceptTouchEvent(false);
        LogUtils.i("MCCommentView", "onTouchEvent");
        return super.onTouchEvent(event);
    }

    /**
     * Clears all paging state first so the load from id 0 is not dropped as a duplicate.
     */
    public void refresh() {
        reset();
        loadComments(true, 0, limit);
    }

    public void setAllButtonOnclickListener(View.OnClickListener listener) {
        if (listener != null && allButton != null) {
            allButton.setOnClickListener(listener);
        }
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public void setCommentListViewHandleScroll(boolean handleScroll) {
        if (listView != null) {
            listView.setHandleScroll(handleScroll);
        }
    }

    public void setCommentListViewInterceptHorizontalTouchEvent(boolean interceptHorizontalScroll) {
        if (listView != null) {
            listView.setParentViewCanScrollHorizontal(!interceptHorizontalScroll);
        }
    }

    /**
     * Clamps the page size: 0 becomes 1, 40 becomes 25 and 10 stays 10.
     */
    public void setLimit(int limit) {
        if (limit <= 0) {
            limit = minLimit;
        }

        this.limit = limit > maxLimit ? maxLimit : limit;
    }

    public void setOnLoadFinishListener(OnLoadFinishListener onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }

    public void setOnceLoadCount(int onceLoadCount) {
        // Zero or negative values become 1.
        if (onceLoadCount <= 0) {
            onceLoadCount = 1;
        }
        this.onceLoadCount = onceLoadCount;
    }

    public void setShowMessageToast(boolean showMessageToast) {
        this.showMessageToast = showMessageToast;
    }

    public void setShowTitleButton(boolean isShow) {
        if (isShow) {
            titleView.findViewById(R.id.comment_title_btn).setVisibility(View.VISIBLE);
        } else {
            titleView.findViewById(R.id.comment_title_btn).setVisibility(View.GONE);
        }
    }

    /**
     * 会对CommentListView的Style进行设置
     */
    @SneakyThrows
    public void setStyle(int style) {
        // Only 0 and 1 are accepted; any other value throws through SneakyThrows.
        if (style != 1 && style != 0) {
            throw new Exception("style must be STYLE_SCROLL or STYLE_STATIC");
        }
        this.style = style;
        listView.setStyle(style);
        // Switching styles also switches the footer to its second child.
        footerSwitcher.setDisplayedChild(1);
    }

    public void setTitle(String title) {
        // A blank title is ignored; the new title appears at the next title update.
        if (!AdCommonUtils.isEmpty(title)) {
            this.title = title;
        }
    }
}
