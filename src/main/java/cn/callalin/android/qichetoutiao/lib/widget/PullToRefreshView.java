/*
 * A RelativeLayout that owns a header view, hides it with a negative padding and reveals it as the
 * host forwards raw touch events through onTouch. The inner detector takes the first event as the
 * gesture's start point and decides whether a move is a vertical pull. It maps the drag distance
 * to a padding in onMove and steps a state machine NONE, PULL, RELEASE, REFRESHING and back to
 * NONE. refreshViewByState updates the labels, arrow and progress bar for each state, and in NONE
 * posts a task that collapses the header in steps. The outer fields state, currentPadding and
 * isHandlingPulling are shared by the detector and its collapse task.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;

public class PullToRefreshView extends RelativeLayout {

    /**
     * States of the pull state machine, held in state and switched on by onMove and
     * refreshViewByState.
     */
    final int NONE = 0;
    final int PULL = 1;
    final int RELEASE = 2;
    final int REFRESHING = 3;

    private View mPullView;
    private ImageView mLeftImg;
    private TextView mTitle;
    private TextView mSubTitle;

    private ProgressBar mProgress;

    private OnRefreshingListener mRefreshingListener;
    private OnLoadingListener mOnLoadingListener;
    private OnPrepareListener mOnPrepareListener;

    private String title;
    private String subTitle;
    /**
     * Time of the previous update in milliseconds, reloaded from default shared preferences each
     * time displayRefreshTime runs; 0 means nothing is stored.
     */
    private Long lastTime = 0l;
    private Drawable leftImg;
    private int backGroundColor;
    private int titleColor;
    private int subTitleColor;
    private float titleSize;
    private float subTitleSize;
    private boolean hasSubTitle;
    private boolean hasLeftImage;

    private int state = NONE;
    private PullDownGestureDetector detector;

    private Context mContext;
    /**
     * PULL_DOWN makes topPadding move the header's top padding and PULL_UP its bottom padding; the
     * one-argument constructor keeps PULL_DOWN.
     */
    private PullType mPullType = PullType.PULL_DOWN;
    /**
     * Set true when PULL is entered from NONE and false when RELEASE is reached, so on a return
     * from RELEASE to PULL the arrow rotates back.
     */
    private boolean firstPull = true;

    /**
     * Measured header height; a padding of minus this value hides the header fully.
     */
    int pullViewHeight;
    /**
     * Last padding applied in PULL or RELEASE (or 0 after REFRESHING with a left image); the
     * collapse task starts stepping from here.
     */
    int currentPadding = 0;

    /**
     * Set once a move passes the pull threshold; later moves skip the threshold test and onTouch
     * returns true for them.
     */
    private boolean isHandlingPulling = false;


    /**
     * Text sizes are stored in pixels for 14sp and 10sp; backGroundColor stays 0 and both show
     * flags stay false, so subtitle and left image are hidden.
     */
    public PullToRefreshView(Context context) {
        super(context);
        titleColor = 0xFF999999;
        subTitleColor = 0xFF999999;
        titleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        subTitleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());
        initView(context);
        detector = new PullDownGestureDetector();
    }

    /**
     * Set by setTitle and never cleared; while true, refreshViewByState leaves the title text
     * alone and does not show the progress bar.
     */
    boolean customTitle = false;

    /**
     * The header and the detector are built only when attrs is non-null, after all attribute
     * values are copied into fields that initView reads.
     */
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.toutiao__PullToRefreshView);
            // get background color
            backGroundColor = array.getColor(R.styleable.toutiao__PullToRefreshView_backgroundColor, 0xF5F5F5);
            // get leftImg drawable
            leftImg = array.getDrawable(R.styleable.toutiao__PullToRefreshView_leftImg);
            // get title
            title = array.getString(R.styleable.toutiao__PullToRefreshView_titleInfo);
            // get title color
            titleColor = array.getColor(R.styleable.toutiao__PullToRefreshView_titleColor, 0xFF999999);
            // get title size
            titleSize = array.getDimensionPixelSize(R.styleable.toutiao__PullToRefreshView_titleSize,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
            // get subtitle
            subTitle = array.getString(R.styleable.toutiao__PullToRefreshView_subTitleInfo);
            // get subtitle color
            subTitleColor = array.getColor(R.styleable.toutiao__PullToRefreshView_subTitleColor, 0xFF999999);
            // get subtitle size
            subTitleSize = array.getDimension(R.styleable.toutiao__PullToRefreshView_subTitleSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
            // show subtitle or not
            hasSubTitle = array.getBoolean(R.styleable.toutiao__PullToRefreshView_hasSubTitle, false);
            // show top leftImg or not
            hasLeftImage = array.getBoolean(R.styleable.toutiao__PullToRefreshView_hasLeftImage, false);
            // get pull type
            int pullType = array.getInt(R.styleable.toutiao__PullToRefreshView_pullType, 0);
            // An attribute value of 0 selects PULL_DOWN; any other value selects PULL_UP.
            if (pullType == 0) {
                mPullType = PullType.PULL_DOWN;
            } else {
                mPullType = PullType.PULL_UP;
            }
            array.recycle();
            initView(context);
            detector = new PullDownGestureDetector();
        }
    }

    /**
     * Inflates the header without attaching it, applies the styled fields, measures it and hides
     * it by padding before adding it as a child.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        mPullView = inflater.inflate(R.layout.toutiao__pull_to_refresh, this, false);
        mSubTitle = (TextView) mPullView.findViewById(R.id.pullview_subtitle);
        mTitle = (TextView) mPullView.findViewById(R.id.pullview_title);
        mLeftImg = (ImageView) mPullView.findViewById(R.id.pullview_leftImg);
        mProgress = (ProgressBar) mPullView.findViewById(R.id.pullview_progress);
        mPullView.setBackgroundColor(backGroundColor);
        mLeftImg.setImageDrawable(leftImg);
        mTitle.setTextColor(titleColor);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        } else {
            // With no title attribute the title keeps the text from the inflated layout.
            mTitle.setText(mTitle.getText());
        }
        mSubTitle.setTextColor(subTitleColor);
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
        mSubTitle.setText(subTitle);

        if (!hasSubTitle) {
            mSubTitle.setVisibility(GONE);
        } else {
            mSubTitle.setVisibility(VISIBLE);
        }

        if (!hasLeftImage) {
            mLeftImg.setVisibility(GONE);
        } else {
            mLeftImg.setVisibility(VISIBLE);
        }

        // The header is not laid out yet, so it is measured by hand; e.g. a measured height of 120
        // gives a padding of -120, which hides it.
        measureView(mPullView);
        pullViewHeight = mPullView.getMeasuredHeight();
        topPadding(-pullViewHeight);
        addView(mPullView);
    }

    /**
     * Width uses getChildMeasureSpec with an UNSPECIFIED parent spec of size 0, so MATCH_PARENT
     * and WRAP_CONTENT give no width limit; a positive height is exact and anything else lets the
     * content choose.
     */
    private void measureView(View itemView) {
        ViewGroup.LayoutParams mLayout = itemView.getLayoutParams();
        if (mLayout == null)
            mLayout = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        int mWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, mLayout.width);
        int lpHeight = mLayout.height;
        int mHeightSpec;
        if (lpHeight > 0) {
            mHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            mHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        itemView.measure(mWidthSpec, mHeightSpec);
    }

    /**
     * Sets the top padding for PULL_DOWN or the bottom padding for PULL_UP; the other three edges
     * keep their current values.
     */
    final void topPadding(int topPadding) {
        if (mPullType == PullType.PULL_DOWN) {
            mPullView.setPadding(mPullView.getPaddingLeft(),
                    topPadding,
                    mPullView.getPaddingRight(),
                    mPullView.getPaddingBottom());
        } else {
            mPullView.setPadding(mPullView.getPaddingLeft(),
                    mPullView.getPaddingTop(),
                    mPullView.getPaddingRight(),
                    topPadding);
        }
        mPullView.invalidate();
    }

    /**
     * canRefresh picks the direction: true treats a downward drag as refresh, false treats an
     * upward drag as load more. A true result means the event belongs to a pull gesture.
     */
    public boolean onTouch(MotionEvent ev, boolean canRefresh) {
        return detector.onTouchEvent(ev, canRefresh);
    }

    class PullDownGestureDetector {
        /**
         * Null until a gesture's first event arrives, and reset to null on ACTION_UP and
         * ACTION_CANCEL.
         */
        private Float startX;
        private Float startY;
        /**
         * Created on the thread that builds the view, so it needs that thread's Looper; the
         * collapse task runs on it.
         */
        Handler handler = new Handler();

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // The task reposts itself first; the final branch then removes that pending run,
                // which ends the loop. With height 100 and currentPadding -30, paddings -30, -50,
                // -70, -90 are applied, then -110 ends the loop at -100.
                handler.postDelayed(this, 1);
                // Collapses in 20 px steps until the padding passes minus the header height, then
                // snaps to exactly that value, hides the refresh's progress bar and resets
                // currentPadding to 0 for the next gesture.
                if (currentPadding >= -pullViewHeight) {
                    Log.d("TAG", "refreshViewByState---NONE---topPadding:" + currentPadding);
                    topPadding(currentPadding);
                    currentPadding -= 20;
                } else {
                    Log.d("TAG", "refreshViewByState---NONE---topPadding:" + -pullViewHeight);
                    handler.removeCallbacks(task);
                    topPadding(-pullViewHeight);
                    mProgress.setVisibility(View.GONE);
                    currentPadding = 0;
                }
            }
        };

        /**
         * The first event after a reset only records the raw screen position and returns false,
         * whatever its action; later diffs are taken from it.
         */
        private boolean onTouchEvent(MotionEvent ev, boolean canRefresh) {
            if (startX == null) {
                startX = ev.getRawX();
                startY = ev.getRawY();
                return false;
            }

            float curY = ev.getRawY();
            float curX = ev.getRawX();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled pull in any non-NONE state collapses the header without calling
                    // a listener.
                    if (state != NONE) {
                        state = NONE;
                        refreshViewByState();
                    }
                    startY = null;
                    startX = null;
                    isHandlingPulling = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // The listener runs synchronously in REFRESHING, then the state at once
                    // becomes NONE, which posts the collapse; the progress bar stays until the
                    // collapse ends.
                    if (state == RELEASE) {
                        state = REFRESHING;
                        refreshViewByState();
                        if (canRefresh) {
                            if (mRefreshingListener != null) {
                                mRefreshingListener.onRefreshing();
                            }
                        } else {
                            if (mOnLoadingListener != null) {
                                mOnLoadingListener.onLoadMore();
                            }
                        }
                        state = NONE;
                        refreshViewByState();
                    } else if (state == PULL) {
                        state = NONE;
                        refreshViewByState();
                    }

                    startY = null;
                    startX = null;
                    // The result tells the host whether this gesture was a pull, so it can keep
                    // the release from acting as a click.
                    boolean ret = isHandlingPulling;
                    isHandlingPulling = false;
                    return ret;
                case MotionEvent.ACTION_MOVE:
                    float diffY = curY - startY;
                    float diffX = curX - startX;
                    // After the pull has started, each move is passed on; upward drags are negated
                    // so onMove always gets a positive distance.
                    if (isHandlingPulling) {
                        if (canRefresh) {
                            onMove((int) diffY);
                        } else {
                            onMove(-(int) diffY);
                        }
                        return true;
                    }

                    if (canRefresh) {
                        // A pull starts only past 10 px and when vertical travel is more than
                        // twice the horizontal; e.g. diffY 30 with diffX 14 starts (30 > 28), but
                        // diffX 16 does not.
                        if (diffY > 10 && Math.abs(diffY) > Math.abs(diffX) * 2) {
                            isHandlingPulling = true;
                            // The prepare listener fires once per gesture, before the first
                            // onMove.
                            if (mOnPrepareListener != null) {
                                mOnPrepareListener.onDisplayInfo();
                            }
                            onMove((int) diffY);
                            return true;
                        }
                    } else {
                        if (-diffY > 10 && Math.abs(diffY) > Math.abs(diffX) * 2) {
                            isHandlingPulling = true;
                            if (mOnPrepareListener != null) {
                                mOnPrepareListener.onDisplayInfo();
                            }
                            onMove(-(int) diffY);
                            return true;
                        }
                    }
                    break;
            }
            return false;
        }

        /**
         * Clamps a negative distance to 0, halves it so the header moves at half the finger's
         * speed, and subtracts the header height. With height 100, a drag of 260 gives i = 130 and
         * padding 30, and 130 > 120 moves PULL to RELEASE.
         */
        private void onMove(int topPadding) {
            Log.d("TAG", "---pullViewHeight:" + pullViewHeight + "---onMove---space:" + topPadding);
            if (topPadding < 0) topPadding = 0;

            int i = topPadding / 2;
            topPadding = i;

            topPadding = topPadding - pullViewHeight;
            switch (state) {
                case NONE:
                    Log.d("TAG", "onMove---NONE---topPadding:" + topPadding);
                    topPadding(topPadding);
                    // A drag under 2 px gives i = 0 and keeps NONE; currentPadding is not updated
                    // in this state.
                    if (i > 0) {
                        state = PULL;
                        firstPull = true;
                        refreshViewByState();
                    }
                    break;
                case PULL:
                    Log.d("TAG", "onMove---PULL---topPadding:" + topPadding);
                    topPadding(topPadding);
                    currentPadding = topPadding;
                    if (i > pullViewHeight + 20) {
                        state = RELEASE;
                        firstPull = false;
                        refreshViewByState();
                    }
                    break;
                case RELEASE:
                    Log.d("TAG", "onMove---RELEASE---topPadding:" + topPadding);
                    topPadding(topPadding);
                    currentPadding = topPadding;
                    // Dropping below height plus 20 returns to PULL; at exactly height plus 20
                    // neither PULL nor RELEASE changes state.
                    if (i < pullViewHeight + 20) {
                        state = PULL;
                        refreshViewByState();
                    }
            }
        }

        /**
         * Both 500 ms rotations about the arrow's centre are rebuilt on each call; fill-after
         * keeps the arrow at its final angle.
         */
        private void refreshViewByState() {
            RotateAnimation up = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            up.setDuration(500);
            up.setFillAfter(true);
            RotateAnimation down = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            down.setDuration(500);
            down.setFillAfter(true);

            // 判断状态
            switch (state) {
                case NONE:
                    // Starts the step-wise collapse from currentPadding.
                    handler.post(task);
                    break;
                case PULL:
                    if (hasLeftImage) {
                        mLeftImg.setVisibility(View.VISIBLE);
                    }

                    if (!customTitle) {
                        if (mPullType == PullType.PULL_DOWN) {
                            mTitle.setText("下拉刷新");
                        } else {
                            mTitle.setText("上拉刷新");
                        }
                    }
                    // Called on each entry into PULL; it also stores the current time, so the next
                    // call measures from this moment.
                    displayRefreshTime();
                    // Only a return from RELEASE rotates the arrow back; the first PULL of a
                    // gesture leaves it as is.
                    if (!firstPull && hasLeftImage) {
                        mLeftImg.clearAnimation();
                        mLeftImg.setAnimation(down);
                    }
                    break;
                case RELEASE:
                    if (hasLeftImage) {
                        mLeftImg.setVisibility(View.VISIBLE);
                        mLeftImg.clearAnimation();
                        mLeftImg.setAnimation(up);
                    }
                    if (!customTitle) {
                        mTitle.setText("释放更新");
                    }
                    break;
                case REFRESHING:
                    if (hasLeftImage) {
                        // With a left image, REFRESHING opens the header fully (padding 0) and
                        // collapse later starts from 0; without one, the header stays at the last
                        // drag padding.
                        topPadding(0);
                        currentPadding = 0;

                        mLeftImg.clearAnimation();
                        mLeftImg.setVisibility(View.GONE);
                    }
                    if (!customTitle) {
                        // The progress bar is shown here only when the title is not custom; the
                        // collapse hides it again once the header is closed.
                        mProgress.setVisibility(View.VISIBLE);
                        mTitle.setText("正在载入...");
                    }
                    break;
            }
        }
    }

    /**
     * Buckets the time since the stored value with integer division: under a minute, minutes,
     * hours, else days; e.g. 5,400,000 ms (90 minutes) shows 1 hour. A stored 0 keeps the first
     * text. The current time is then saved with a synchronous commit.
     */
    private void displayRefreshTime() {
        String timeString = "刚刚";
        lastTime = PreferenceManager.getDefaultSharedPreferences(getContext()).getLong("refresh_Time", 0);
        Long currentTime = System.currentTimeMillis();
        if (0 != lastTime) {
            Long time = currentTime - lastTime;
            if (time < 60 * 1000) { // 一分钟内
                timeString = "刚刚";
            } else if (time < 60 * 60 * 1000) { // 一小时内
                timeString = (time / (60 * 1000)) + "分钟前";
            } else if (time < 86400000) {     //一天内
                timeString = (time / (60 * 60 * 1000)) + "小时前";
            } else {
                timeString = (time / (24 * 60 * 60 * 1000)) + "天前";
            }
        }
        lastTime = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putLong("refresh_Time", lastTime).commit();

        mSubTitle.setText("更新于：" + timeString);
    }

    /**
     * Fixes the title for good; later state changes no longer overwrite it.
     */
    public void setTitle(String title) {
        customTitle = true;
        mTitle.setText(title);
    }

    public void setOnRefreshListener(OnRefreshingListener listener) {
        mRefreshingListener = listener;
    }

    public void setOnLoadListener(OnLoadingListener listener) {
        mOnLoadingListener = listener;
    }

    public void setOnPrepareListener(OnPrepareListener listener) {
        mOnPrepareListener = listener;
    }

    /**
     * Called on ACTION_UP in RELEASE when canRefresh is true, on the touch thread, before the
     * collapse starts.
     */
    public interface OnRefreshingListener {
        void onRefreshing();
    }

    /**
     * Called in the same place as the refresh listener, but when canRefresh is false.
     */
    public interface OnLoadingListener {
        void onLoadMore();
    }

    /**
     * Called once per gesture when a move first passes the pull threshold.
     */
    public interface OnPrepareListener {
        void onDisplayInfo();
    }

    /**
     * Chosen from the pullType attribute; selects which padding edge topPadding changes.
     */
    private enum PullType {
        PULL_DOWN,
        PULL_UP
    }
}
