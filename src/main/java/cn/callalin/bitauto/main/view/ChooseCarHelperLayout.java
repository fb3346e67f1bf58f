/*
 * Hosts a draggable drop-shaped icon over a target area of three ripple circles and a prompt, and
 * plays ripple animations as the icon is dragged toward the target, touches it and is released.
 * Touches reach a ViewDragHelper through onInterceptTouchEvent and onTouchEvent. Its callback
 * stores the icon position in helperViewLeft/helperViewTop, which onLayout uses to place the icon,
 * and moves dragStatus between states. Each state change starts an animation chain through
 * cancelAnim, which stops the running heart-beat sets first. A release inside the target plays the
 * end animation and notifies OnDragReleaseListener; any other release slides the icon back and
 * resets the ripples.
 */
package cn.callalin.bitauto.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.partner.view.SimpleAnimatorListener;
import cn.callalin.bitauto.utils.StatisticsUtil;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 帮选车图标布局(水滴形)
 * 拖拽图标到目标区时进行水波纹动画, 松手后进行结束动画
 */
public class ChooseCarHelperLayout extends FrameLayout {
    static final String TAG = ChooseCarHelperLayout.class.getSimpleName();
    private static final float STATIC_ALPHA = 0.7f;// 静态显示的透明度
    /**
     * Distance in dp between the icon's bottom and the container's bottom on the first layout;
     * onLayout converts it to pixels to derive the initial top.
     */
    private static final int HELPER_VIEW_INIT_BOTTOM = 200;// 初始位置底部padding
    /**
     * Height in dp above the initial top that smoothToInitPosition lets the icon keep when it
     * slides back; anything higher is pulled down to this limit.
     */
    private static final int HELPER_VIEW_INIT_TOP_RANGE = 57;// 回到初始位置时允许停留在其上方的范围
    /**
     * Milliseconds used twice: to ignore a DOWN that comes too soon after the last one, and to
     * mark an UP that comes soon after its DOWN as a quick release.
     */
    private static final long QUICK_WAIT_TIME = 1000;// 快速点击的时间间隔
    private ViewDragHelper viewDragHelper;
    /**
     * Set once in init and reused by smoothToInitPosition and setInitPositionParams as the home
     * position.
     */
    private int helperViewInitLeft;// 帮选车图标初始left(缓存)
    private int helperViewInitTop;// 帮选车图标初始top(缓存)
    /**
     * Current icon coordinates that onLayout places the icon at; onViewPositionChanged updates
     * them on every drag or settle step.
     */
    int helperViewLeft;
    /**
     * -1 means no layout has run yet, so onLayout must still compute the initial top from the
     * container height.
     */
    int helperViewTop = -1;
    private int helperViewSize;// 帮选车图标宽高是相同的
    /**
     * 帮选车图标目标区(水波纹动画, 文案区域)
     */
    View helperTargetView;
    /**
     * 大水波纹
     */
    View largeCircleView;
    /**
     * 中水波纹
     */
    View middleCircleView;
    /**
     * 小水波纹
     */
    View smallCircleView;
    /**
     * 拖拽文案控件
     */
    View dragMessageView;
    /**
     * 帮选车图标
     */
    ImageView helperView;
    TextView dragMessageTextView;
    /**
     * Moves NONE to DRAGGING on capture, DRAGGING or DETACH_TO_TARGET to CONTACT_TO_TARGET on
     * overlap, back to DETACH_TO_TARGET when the overlap ends, and to RELEASE_IN_TARGET on a
     * release while touching; setInitAnimParams returns it to NONE.
     */
    DragStatus dragStatus = DragStatus.NONE;
    /**
     * Set in onTouchEvent before the UP reaches the drag helper, so onViewReleased already sees it
     * and delays the reset.
     */
    boolean quickRelease = false; // 快速点击后释放
    /**
     * Starts at 0, so the first DOWN always passes the check in onTouchEvent.
     */
    private long downTime; // 上次按下的时间
    /**
     * Heart-beat sets that cancelAnim stops before a new animation chain begins.
     */
    AnimatorSet middleCircleViewHeartAnimSet;
    AnimatorSet smallCircleViewHeartAnimSet;
    private AnimatorSet largeCircleViewHeartAnimSet;
    /**
     * Time the icon first touched the target; onViewReleased compares it with the release time.
     */
    long waitReleaseStartTime;
    private ViewDragHelper.Callback viewDragHelperHelperCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the icon can be captured. A plain tap also captures it, so the ripples show on
            // a tap too.
            if (child == helperView) {
                child.setAlpha(1.0f);
                helperTargetView.setVisibility(VISIBLE);
                // Only a NONE state starts the opening animation, so captures during a gesture
                // that has not been reset do not restart it.
                if (dragStatus == DragStatus.NONE) {
                    dragStatus = DragStatus.DRAGGING;
                    postBeginAnimation();
                }
                StatisticsUtil.onEvent(getContext(), "点击或拖动帮选车图标");
                return true;
            }
            return false;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int leftBound = getPaddingLeft();
            // Keeps the icon fully inside the container. For example, a width of 1080 and an icon
            // of 130 allow lefts from the left padding up to 950. Because the initial left is
            // negative, the first drag step pulls the icon to the padding.
            final int rightBound = getWidth() - helperView.getWidth();
            return Math.min(Math.max(left, leftBound), rightBound);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            // Same clamp vertically: from the top padding down to the height minus the icon
            // height.
            final int bottomBound = getHeight() - helperView.getHeight();
            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            cn.callalin.android.core.utils.LogUtils.i(TAG, "drag status: " + dragStatus.name());
            helperViewLeft = left;
            helperViewTop = top;
            // The fields must follow the drag because any later layout pass places the icon from
            // them; requestLayout runs onLayout again with the new values.
            requestLayout();
            // setDragStatus returns true only on a change, so the animations below start once per
            // entry into or exit from the target, not on every move.
            if (setDragStatus()) {
                if (dragStatus == DragStatus.CONTACT_TO_TARGET) {
                    cn.callalin.android.core.utils.LogUtils.i(TAG, "dragStatus: " + dragStatus.name());
                    // Recorded before the wait animation starts so onViewReleased can measure how
                    // long the icon has been touching.
                    waitReleaseStartTime = System.currentTimeMillis();
                    postBeginWaitReleaseAnim();
                } else if (dragStatus == DragStatus.DETACH_TO_TARGET) {
                    rePostBeginAnimation();
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            releasedChild.setAlpha(STATIC_ALPHA);
            if (dragStatus == DragStatus.CONTACT_TO_TARGET) {// 在目标区域内松手
                dragStatus = DragStatus.RELEASE_IN_TARGET;
                // Lets the 200 ms wait animation play before the end animation. If contact began
                // at 0 and the release comes at 100, the end animation waits 300 ms from the
                // release and starts at 400; a release at 500 starts it at once.
                if ((System.currentTimeMillis() - waitReleaseStartTime) > 300) {
                    postReleaseAnim();
                } else {
                    CallalinConfig.postOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postReleaseAnim();
                        }
                    }, 300);
                }
            } else {
                // Released outside the target: slide home. A quick tap keeps the target and
                // ripples visible for QUICK_WAIT_TIME before resetting; a normal drag resets at
                // once.
                smoothToInitPosition();
                if (quickRelease) {
                    CallalinConfig.postOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelAnim(null);
                            helperTargetView.setVisibility(INVISIBLE);
                            quickRelease = false;
                            setInitAnimParams();
                        }
                    }, QUICK_WAIT_TIME);
                } else {
                    cancelAnim(null);
                    helperTargetView.setVisibility(INVISIBLE);
                }
            }
            // Matches the requestDisallowInterceptTouchEvent(true) made on DOWN over the icon, so
            // the parent can scroll again.
            getParent().requestDisallowInterceptTouchEvent(false);// 恢复父容器可滑动性
        }
    };
    private static final int HELPER_ICON_MARGIN_LEFT = 15;
    OnDragReleaseListener onDragReleaseListener;

    /**
     * 拖拽状态
     */
    enum DragStatus {
        NONE, DRAGGING, CONTACT_TO_TARGET, DETACH_TO_TARGET, RELEASE_IN_TARGET
    }

    public ChooseCarHelperLayout(Context context) {
        this(context, null);
    }

    public ChooseCarHelperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseCarHelperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Same size as the icon's layout params in onFinishInflate; onLayout uses it to compute
        // the initial top.
        helperViewSize = DensityUtils.dipToPx(65);
        // Negative, so part of the icon starts off the left edge.
        helperViewInitLeft = helperViewLeft = -DensityUtils.dipToPx(20);// 使得进入页面时看到半个圆的水滴
        // Sensitivity 1.0 keeps the helper's default touch slop.
        viewDragHelper = ViewDragHelper.create(this, 1.0f, viewDragHelperHelperCallback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 帮选车图标目标区(含各种动画)
        helperTargetView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__choose_car_helper_target_view, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Added before the icon, so the icon is drawn on top of the ripples.
        addView(helperTargetView, layoutParams);
        helperTargetView.setVisibility(INVISIBLE);
        largeCircleView = helperTargetView.findViewById(R.id.large_circle_view);
        middleCircleView = helperTargetView.findViewById(R.id.middle_circle_view);
        smallCircleView = helperTargetView.findViewById(R.id.small_circle_view);
        // Searched through the whole subtree, including the target view just added.
        dragMessageView = findViewById(R.id.drag_message_view);// 拖拽提示
        dragMessageView.setVisibility(INVISIBLE);
        dragMessageTextView = (TextView) findViewById(R.id.drag_message_text_view);
        // 帮选车图标
        helperView = new ImageView(getContext());
        helperView.setImageResource(R.drawable.bitauto__choose_car_helper_icon);
        LayoutParams layoutParams1 = new FrameLayout.LayoutParams(helperViewSize, helperViewSize);
        layoutParams1.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams1.leftMargin = -DensityUtils.dipToPx(HELPER_ICON_MARGIN_LEFT);// 使得进入页面时看到半个圆的水滴
        layoutParams1.bottomMargin = DensityUtils.dipToPx(HELPER_VIEW_INIT_BOTTOM);
        helperView.setAlpha(STATIC_ALPHA);
        // Added last, so it is the top child.
        addView(helperView, layoutParams1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptTouchEvent = false;
        final int action = MotionEventCompat.getActionMasked(ev);
        // End of a gesture before this view took it over: clears the helper's tracking state.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            viewDragHelper.cancel();
        } else {
            final float x = ev.getX();
            final float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Takes over the gesture on DOWN only when it lands on the icon, and stops the
                    // parent from stealing the later moves.
                    interceptTouchEvent = viewDragHelper.isViewUnder(helperView, (int) x, (int) y);
                    if (interceptTouchEvent) {
                        getParent().requestDisallowInterceptTouchEvent(true);// 禁止父容器拦截触摸事件
                    }
                    break;
                }
            }
            // The helper may also ask to intercept, for example to catch an icon that is still
            // settling.
            interceptTouchEvent = viewDragHelper.shouldInterceptTouchEvent(ev) || interceptTouchEvent;
        }
        return interceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN within QUICK_WAIT_TIME of the last recorded one is consumed without
                // reaching the drag helper, and downTime is not refreshed. With a DOWN at 0 ms,
                // another at 600 ms is dropped, and one at 1100 ms is accepted and recorded.
                if ((System.currentTimeMillis() - downTime) >= QUICK_WAIT_TIME) {
                    downTime = System.currentTimeMillis();
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // An UP within QUICK_WAIT_TIME of its DOWN counts as a quick release.
                if ((System.currentTimeMillis() - downTime) < QUICK_WAIT_TIME) {
                    quickRelease = true;
                }
                break;
        }
        // Feeds DOWN, MOVE and UP to the helper, which calls back into the callback above.
        // Returning true keeps the rest of the gesture coming here.
        viewDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (helperViewTop == -1) {
            // Computed only on the first layout. For example, with b - t = 1000, an offset of 400
            // and a size of 130, the top is 1000 - 400 - 130 = 470.
            helperViewTop = (b - t) - DensityUtils.dipToPx(HELPER_VIEW_INIT_BOTTOM) - helperViewSize;// b - t: 容器height
            // Cached as the home top for smoothToInitPosition and setInitPositionParams.
            helperViewInitTop = helperViewTop;
        }
        final int childCount = getChildCount();
        // Replaces FrameLayout placement: gravity is ignored for every child, and so are the
        // icon's margins.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
                if (child == helperView) {// 自由拖拽
                    // The icon follows the stored drag coordinates at its measured size.
                    child.layout(helperViewLeft, helperViewTop, helperViewLeft + helperView.getMeasuredWidth(),
                            helperViewTop + helperView.getMeasuredHeight());
                } else {
                    // Other children sit at their left and top margins, so the target view's
                    // horizontal-center gravity has no effect here.
                    child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + child.getMeasuredWidth(),
                            lp.topMargin + child.getMeasuredHeight());
                }
            }
        }
    }

    /**
     * 回到初始位置并初始化所有参数
     */
    final boolean smoothToInitPosition() {
        boolean action = false;
        // Lowest allowed top after sliding back. With an initial top of 470 and 57 dp equal to 114
        // px, the limit is 356: a top of 500 stays at 500, while a top of 200 goes to 356. Left
        // always returns home.
        int yTarget = helperViewInitTop - DensityUtils.dipToPx(HELPER_VIEW_INIT_TOP_RANGE);
        if (helperViewTop >= yTarget) {
            yTarget = helperViewTop;
        }
        // smoothSlideViewTo returns false when the icon is already at the target, and then no
        // parameters are reset here.
        if (viewDragHelper.smoothSlideViewTo(helperView, helperViewInitLeft, yTarget)) {
            ViewCompat.postInvalidateOnAnimation(ChooseCarHelperLayout.this);
            // After a quick tap, onViewReleased resets the animation state later.
            if (!quickRelease) {
                setInitAnimParams();
            }
            // Sets the fields to home at once; while the icon settles, each step reports its real
            // position through onViewPositionChanged.
            setInitPositionParams();
            action = true;
        }
        return action;
    }

    @Override
    public void computeScroll() {
        // Moves the settling icon one frame and schedules the next until the slide ends.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 设置拖拽状态
     */
    final boolean setDragStatus() {
        boolean action = false;
        // Contact is tested against the middle ripple's bounds, read relative to its own parent.
        Rect helperRect = new Rect(helperView.getLeft(), helperView.getTop(), helperView.getRight(), helperView.getBottom());
        Rect middleRect = new Rect(middleCircleView.getLeft(), middleCircleView.getTop(), middleCircleView.getRight(), middleCircleView.getBottom());
        // NONE and RELEASE_IN_TARGET are left unchanged, so a release in the target is not undone
        // by later position callbacks.
        if (dragStatus == DragStatus.DRAGGING || dragStatus == DragStatus.DETACH_TO_TARGET) {// 图标与中水波纹相交视为接触目标区
            // intersect overwrites middleRect, which is why both rects are rebuilt on every call.
            if (middleRect.intersect(helperRect)) {
                dragStatus = DragStatus.CONTACT_TO_TARGET;
                action = true;
            }
        } else if (dragStatus == DragStatus.CONTACT_TO_TARGET) {
            if (!middleRect.intersect(helperRect)) {
                dragStatus = DragStatus.DETACH_TO_TARGET;
                action = true;
            }
        }
        return action;
    }

    /**
     * 初次接触屏幕点击或拖拽时
     */
    final void postBeginAnimation() {
        // Runs after any running middle heart set has ended, or at once if none is running.
        cancelAnim(new OnNextAnimListener() {
            @Override
            public void onNextAnim() {
                ObjectAnimator changeColorAnim = ObjectAnimator.ofInt(helperView, "backgroundColor", new int[]{0xffcccccc, 0xfffbb032});
                ObjectAnimator bigWaterScaleXAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleX", new float[]{0.1f, 1});
                ObjectAnimator scaleYY = ObjectAnimator.ofFloat(largeCircleView, "scaleY", new float[]{0.1f, 1});
                ObjectAnimator midWaterScaleXAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleX", new float[]{0.1f, 1});
                ObjectAnimator midWaterScaleYAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleY", new float[]{0.1f, 1});
                ObjectAnimator smallWaterScaleXAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleX", new float[]{0.1f, 1});
                ObjectAnimator smallWaterScaleYAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleY", new float[]{0.1f, 1});
                ObjectAnimator smallAlphaAnim = ObjectAnimator.ofFloat(smallCircleView, "alpha", new float[]{0.2f, 0.9f});
                AnimatorSet scaleSet = new AnimatorSet();
                // All three ripples grow from 0.1 to full size in 200 ms, and the small one fades
                // in.
                scaleSet.setDuration(200);
                scaleSet.playTogether(changeColorAnim, bigWaterScaleXAnim, scaleYY, midWaterScaleXAnim, midWaterScaleYAnim, smallWaterScaleXAnim, smallWaterScaleYAnim, smallAlphaAnim);
                scaleSet.start();
                // The large heart beat has a 400 ms start delay, so it begins after this scale-in
                // ends.
                largeCircleHeartAnim();
                beginAnimation(0f, 0.1f, 0.1f);
            }
        });
    }

    final void rePostBeginAnimation() {
        cancelAnim(new OnNextAnimListener() {
            @Override
            public void onNextAnim() {
                largeCircleHeartAnim();
                // Leaving the target restarts the middle ripple from 0.85 scale instead of 0.1, a
                // shorter grow back to full size.
                beginAnimation(0.2f, 0.85f, 0.85f);
            }
        });
    }

    /**
     * 初次进入开始动画
     */
    final void beginAnimation(float alphaStart, float scaleXStart, float scaleYStart) {
        // Scaling centers horizontally on the ripple.
        ViewHelper.setPivotX(middleCircleView, middleCircleView.getWidth() * 0.5f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(middleCircleView, "alpha", new float[]{alphaStart, 0.9f});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(middleCircleView, "scaleX", new float[]{scaleXStart, 1});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(middleCircleView, "scaleY", new float[]{scaleYStart, 1});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(280);
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.playTogether(alpha, scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * 大水波纹的心跳动画
     */
    final void largeCircleHeartAnim() {
        ViewHelper.setPivotX(largeCircleView, largeCircleView.getWidth() * 0.5f);
        // 重复模式1: 从头开始, 次数-1: 无限重复
        ObjectAnimator alpha = ObjectAnimator.ofFloat(largeCircleView, "alpha", new float[]{0.2f, 0, 0});
        alpha.setRepeatMode(1);
        alpha.setRepeatCount(-1);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(largeCircleView, "scaleX", new float[]{0.8f, 1.2f, 1.2f});
        scaleX.setRepeatMode(1);
        scaleX.setRepeatCount(-1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(largeCircleView, "scaleY", new float[]{0.8f, 1.2f, 1.2f});
        scaleY.setRepeatMode(1);
        scaleY.setRepeatCount(-1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(1200);
        animatorSet.setStartDelay(400);
        animatorSet.start();
        // Kept so cancelAnim can stop this endless animation.
        largeCircleViewHeartAnimSet = animatorSet;
    }

    /**
     * Uses a 1200 ms cycle.
     */
    final AnimatorSet circleViewHearAnim(View view, float animStart, float animEnd, float scaleStart, float scaleEnd) {
        return circleViewHearAnim(view, animStart, animEnd, scaleStart, scaleEnd, 1200);
    }

    /**
     * heartBeatDelay is applied as the cycle duration, not as a start delay.
     */
    final AnimatorSet circleViewHearAnim(View view, float animStart, float animEnd, float scaleStart, float scaleEnd, long heartBeatDelay) {
        ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
        ObjectAnimator alpha = null;
        // Alpha is animated only when a bound is above 0; otherwise only the scale pulses.
        if (animStart > 0 || animEnd > 0) {
            // Goes start, end, start, so each repeat begins where the last one ended.
            alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{animStart, animEnd, animStart});
            alpha.setRepeatMode(1);
            alpha.setRepeatCount(-1);
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{scaleStart, scaleEnd, scaleStart});
        scaleX.setRepeatMode(1);
        scaleX.setRepeatCount(-1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{scaleStart, scaleEnd, scaleStart});
        scaleY.setRepeatMode(1);
        scaleY.setRepeatCount(-1);
        AnimatorSet animatorSet = new AnimatorSet();
        if (alpha == null) {
            animatorSet.playTogether(scaleX, scaleY);
        } else {
            animatorSet.playTogether(scaleX, scaleY, alpha);
        }
        animatorSet.setDuration(heartBeatDelay);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 拖拽至目标区域后等待松手时的动画
     */
    final void postBeginWaitReleaseAnim() {
        // Switches the prompt to the release message while the icon touches the target.
        dragMessageTextView.setText("松开手指");
        beginWaitReleaseAnim();
    }

    private void beginWaitReleaseAnim() {
        cancelAnim(new OnNextAnimListener() {
            @Override
            public void onNextAnim() {
                // Starts from the current values, so the ripples do not jump when an earlier
                // animation was cut off.
                float middleScaleX = middleCircleView.getScaleX();
                float middleScaleY = middleCircleView.getScaleY();

                float smallAlpha = smallCircleView.getAlpha();
                float smallScaleX = smallCircleView.getScaleX();
                float smallScaleY = smallCircleView.getScaleY();

                float bigAlpha = largeCircleView.getAlpha();
                float bigScaleX = largeCircleView.getScaleX();
                float bigScaleY = largeCircleView.getScaleY();

                // 扩散水波纹
                ObjectAnimator middleWaterScaleXAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleX", new float[]{middleScaleX, 1.5f});
                ObjectAnimator middleWaterScaleYAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleY", new float[]{middleScaleY, 1.5f});

                // 震动水波纹1(隐藏小水波纹实现)
                ObjectAnimator smallWaterAlphaAnim = ObjectAnimator.ofFloat(smallCircleView, "alpha", new float[]{smallAlpha, 0});
                ObjectAnimator smallWaterScaleXAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleX", new float[]{smallScaleX, 0.2f});
                ObjectAnimator smallWaterScaleYAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleY", new float[]{smallScaleY, 0.2f});

                // 震动水波纹2(隐藏大水波纹实现)
                ObjectAnimator bigWaterAlphaAnim = ObjectAnimator.ofFloat(largeCircleView, "alpha", new float[]{bigAlpha, 0});
                ObjectAnimator bigWaterScaleXAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleX", new float[]{bigScaleX, 0.8f});
                ObjectAnimator bigWaterScaleYAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleY", new float[]{bigScaleY, 0.8f});

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(200);
                animatorSet.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                animatorSet.playTogether(middleWaterScaleXAnim, middleWaterScaleYAnim, smallWaterAlphaAnim,
                        smallWaterScaleXAnim, smallWaterScaleYAnim, bigWaterAlphaAnim, bigWaterScaleXAnim, bigWaterScaleYAnim);
                animatorSet.start();
            }
        });
    }

    /**
     * 松开手指后的结束动画
     */
    final void postReleaseAnim() {
        cancelAnim(new OnNextAnimListener() {
            @Override
            public void onNextAnim() {
                // The prompt is hidden for the end animation.
                dragMessageView.setVisibility(INVISIBLE);
                float middleAlpha = middleCircleView.getAlpha();
                float middleScaleX = middleCircleView.getScaleX();
                float middleScaleY = middleCircleView.getScaleY();

                float smallAlpha = smallCircleView.getAlpha();
                float smallScaleX = smallCircleView.getScaleX();
                float smallScaleY = smallCircleView.getScaleY();

                float bigAlpha = largeCircleView.getAlpha();
                float bigScaleX = largeCircleView.getScaleX();
                float bigScaleY = largeCircleView.getScaleY();

                ObjectAnimator waterColorAnim = ObjectAnimator.ofInt(helperView, "backgroundColor", new int[]{android.R.color.transparent, 0x193FAEFF});

                // 扩散水波纹
                ObjectAnimator middleWaterScaleXAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleX", new float[]{middleScaleX, 7.58f});
                ObjectAnimator middleWaterScaleYAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleY", new float[]{middleScaleY, 7.58f});

                // 震动水波纹1(隐藏小水波纹实现)
                ObjectAnimator smallWaterAlphaAnim = ObjectAnimator.ofFloat(smallCircleView, "alpha", new float[]{smallAlpha, 0});
                ObjectAnimator smallWaterScaleXAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleX", new float[]{smallScaleX, 0.2f});
                ObjectAnimator smallWaterScaleYAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleY", new float[]{smallScaleY, 0.2f});

                // 震动水波纹2(隐藏大水波纹实现)
                ObjectAnimator bigWaterAlphaAnim = ObjectAnimator.ofFloat(largeCircleView, "alpha", new float[]{bigAlpha, 0});
                ObjectAnimator bigWaterScaleXAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleX", new float[]{bigScaleX, 0.8f});
                ObjectAnimator bigWaterScaleYAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleY", new float[]{bigScaleY, 0.8f});

                // 缩放结束
                ObjectAnimator helperScaleXAnim = ObjectAnimator.ofFloat(helperView, "scaleX", new float[]{1f, 0f});
                ObjectAnimator helperScaleYAnim = ObjectAnimator.ofFloat(helperView, "scaleY", new float[]{1f, 0f});

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(280);
                animatorSet.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The listener is notified right away, while the reset to base scales and
                        // alphas waits 300 ms. The icon position is not reset on this path;
                        // requestLayoutByDefault resets both.
                        ChooseCarHelperLayout.this.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setInitAnimParams();
                            }
                        }, 300);
                        if (onDragReleaseListener != null) {
                            onDragReleaseListener.onDragRelease();
                        }
                    }
                });
                animatorSet.playTogether(middleWaterScaleXAnim, middleWaterScaleYAnim, helperScaleXAnim,
                        helperScaleYAnim, smallWaterAlphaAnim,
                        smallWaterScaleXAnim, smallWaterScaleYAnim, bigWaterAlphaAnim, bigWaterScaleXAnim, bigWaterScaleYAnim);
                animatorSet.start();
            }
        });
    }

    /**
     * Stops the heart-beat sets and then runs the listener. If the middle set is running, the
     * listener is attached as its only listener and runs from the end callback that cancel fires.
     * Otherwise it runs at once, before the small and large sets below are checked.
     */
    final synchronized void cancelAnim(final OnNextAnimListener onNextAnimListener) {
        if (middleCircleViewHeartAnimSet != null && middleCircleViewHeartAnimSet.isRunning()) {
            if (onNextAnimListener != null) {
                // Clears earlier continuations, so only the latest listener runs when the set
                // ends.
                middleCircleViewHeartAnimSet.removeAllListeners();
                middleCircleViewHeartAnimSet.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onNextAnimListener.onNextAnim();
                    }
                });
            }
            middleCircleViewHeartAnimSet.cancel();
        } else if (onNextAnimListener != null) {
            onNextAnimListener.onNextAnim();
        }

        // The small and large sets are stopped whether or not a listener was given.
        if (smallCircleViewHeartAnimSet != null && smallCircleViewHeartAnimSet.isRunning()) {
            smallCircleViewHeartAnimSet.cancel();
        }

        if (largeCircleViewHeartAnimSet != null && largeCircleViewHeartAnimSet.isRunning()) {
            largeCircleViewHeartAnimSet.cancel();
        }
    }

    public interface OnNextAnimListener {
        void onNextAnim();
    }

    /**
     * 外部设置帮选车图标显示/隐藏
     */
    public void setHelperViewVisibility(int visibility) {
        // Changes only the icon; the target area and ripples are left as they are.
        helperView.setVisibility(visibility);
    }

    public interface OnDragReleaseListener {
        void onDragRelease();
    }

    public void setOnDragReleaseListener(OnDragReleaseListener onDragReleaseListener) {
        this.onDragReleaseListener = onDragReleaseListener;
    }

    /**
     * Base state for the next gesture: icon at full scale, all ripples transparent, the middle at
     * scale 1 and the others at the shrunken scales the wait and end animations stop at.
     */
    final void setInitAnimParams() {
        helperView.setScaleX(1.0f);
        helperView.setScaleY(1.0f);
        smallCircleView.setAlpha(0.0f);
        smallCircleView.setScaleX(0.2f);
        smallCircleView.setScaleY(0.2f);
        middleCircleView.setAlpha(0.0f);
        middleCircleView.setScaleX(1f);
        middleCircleView.setScaleY(1f);
        largeCircleView.setAlpha(0.0f);
        largeCircleView.setScaleX(0.8f);
        largeCircleView.setScaleY(0.8f);
        helperTargetView.setVisibility(INVISIBLE);
        // NONE lets the next capture play the opening animation again.
        dragStatus = DragStatus.NONE;
        // Restores the initial drag prompt.
        dragMessageTextView.setText("拖拽到此");
    }

    private void setInitPositionParams() {
        helperViewLeft = helperViewInitLeft;
        helperViewTop = helperViewInitTop;
    }

    /**
     * Puts the icon back home and resets the ripples and state without animation, then lays out
     * again so onLayout uses the restored coordinates.
     */
    public void requestLayoutByDefault() {
        setInitAnimParams();
        setInitPositionParams();
        requestLayout();
    }
}
