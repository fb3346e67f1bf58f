/*
 * Lets the user drag a round helper image from the lower-left edge of the screen onto a target of
 * three concentric circles, and plays the animations for each stage of that drag. Touch events
 * pass through onInterceptTouchEvent and onTouchEvent into a ViewDragHelper. Its callback stores
 * the helper's left and top, requests a layout, and moves dragStatus according to whether the
 * helper overlaps the middle circle. Each stage change goes through cancelAnim, which stops the
 * running pulse animators and starts the next animation, either at once or from the middle pulse's
 * cancel callback. A release over the target shrinks the helper into the growing middle circle and
 * notifies onDragListener; a release elsewhere slides the helper back and resets the circles.
 */
package com.solvino.qichebaojia.lib.app.partner.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ChooseCarHelperLayout extends FrameLayout {
    private static final String TAG = ChooseCarHelperLayout.class.getSimpleName();

    /**
     * Alpha of the helper while it is idle; tryCaptureView raises it to full opacity for the drag
     * and onViewReleased restores this value.
     */
    private static final float STATIC_ALPHA = 0.7f;
    /**
     * Window in milliseconds with three uses: a second ACTION_DOWN inside it is swallowed, an
     * ACTION_UP inside it flags a quick release, and after a quick release the reset waits this
     * long.
     */
    private static final long QUICK_WAIT_TIME = 1000l;
    /**
     * Distance in dp from the layout's bottom edge to the helper's bottom edge at the home
     * position; both the helper's bottom margin and the first onLayout use it.
     */
    private static final int HELPER_VIEW_INIT_BOTTOM = 200;
    // 释放后回到初始位置时, 最多可比初始位置高出的距离(dp)
    private static final int HELPER_VIEW_INIT_TOP_RANGE = 57;

    /**
     * Shared alpha and scale values for the animators. The circles' rest state is small 0.2,
     * middle 1.0 and large 0.8, and NUMBER_7_58 is the scale the middle circle grows to when the
     * helper is released on it.
     */
    private static final float NUMBER_0_0 = 0f;
    private static final float NUMBER_0_2 = 0.2f;
    private static final float NUMBER_0_5 = 0.5f;
    private static final float NUMBER_0_8 = 0.8f;
    private static final float NUMBER_0_9 = 0.9f;
    private static final float NUMBER_1_0 = 1f;
    private static final float NUMBER_1_1 = 1.1f;
    private static final float NUMBER_1_2 = 1.2f;
    private static final float NUMBER_1_45 = 1.45f;
    private static final float NUMBER_1_5 = 1.5f;
    private static final float NUMBER_7_58 = 7.58f;
    private static final long NUMBER_1000 = 1000;

    /**
     * NONE until the first capture, then DRAGGING. setDragStatus switches between
     * CONTACT_TO_TARGET and DETACH_TO_TARGET as overlap with the middle circle starts and ends,
     * and onViewReleased sets RELEASE_IN_TARGET. Only setInitAnimParams returns it to NONE.
     */
    enum DragStatus {
        NONE,
        DRAGGING,
        CONTACT_TO_TARGET,
        DETACH_TO_TARGET,
        RELEASE_IN_TARGET,
    }

    /**
     * Passed to cancelAnim; onNextAnim starts the follow-up animation once the previous middle
     * pulse has been cancelled, or at once if none was running.
     */
    public interface OnNextAnimListener {
        void onNextAnim();
    }

    /**
     * onCapture fires on every capture of the helper. onDragRelease fires only when the release
     * animation on the target ends.
     */
    public interface OnDragListener {
        void onCapture();

        void onDragRelease();
    }

    private ImageView helperView;

    private View helperTargetView;
    private TextView dragMessageTextView;
    private View dragMessageView;
    private View largeCircleView;
    private View middleCircleView;
    private View smallCircleView;
    /**
     * Infinite pulse sets, kept so that cancelAnim can stop them. Each new pulse replaces the
     * stored set.
     */
    private AnimatorSet middleCircleViewHeartAnimSet;
    private AnimatorSet smallCircleViewHeartAnimSet;
    private AnimatorSet largeCircleViewHeartAnimSet;
    /**
     * Short reminder pulse created by startHeartHelperView; a capture cancels it while it runs.
     */
    private AnimatorSet helperViewRemindAnimSet;

    private ChooseCarHelperLayout.OnDragListener onDragListener;

    /**
     * Width and height of the helper in pixels, set from 65dp in init.
     */
    private int helperViewSize;
    /**
     * Current helper left in pixels. onLayout places the helper from this field and helperViewTop,
     * not from its layout params.
     */
    private int helperViewLeft;
    /**
     * Home left. It is negative, so part of the helper starts beyond the left edge.
     */
    private int helperViewInitLeft;
    /**
     * -1 means the top has not been computed yet; onLayout fills it in on the first pass.
     */
    private int helperViewTop = -1;
    /**
     * Home top, set together with the first computed top; smoothToInitPosition and
     * setInitPositionParams return the helper to it.
     */
    private int helperViewInitTop;

    private ViewDragHelper viewDragHelper;

    /**
     * Time of the last accepted ACTION_DOWN in milliseconds, used by both quick-tap checks in
     * onTouchEvent.
     */
    private long downTime;

    /**
     * Set when a tap ends within QUICK_WAIT_TIME of its down. While set, onInterceptTouchEvent
     * cancels every drag. It is cleared after the delayed reset in onViewReleased or at the end of
     * the release animation.
     */
    private boolean quickRelease = false;
    private DragStatus dragStatus = DragStatus.NONE;
    /**
     * True from the reminder pulse's start until it ends or is cancelled.
     */
    private boolean helperViewRemindAnimIng = false;

    /**
     * Moment the helper first overlapped the target. onViewReleased compares against it to decide
     * whether to delay the release animation.
     */
    private long waitReleaseStartTime;

    private ViewDragHelper.Callback viewDragHelperHelperCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child == helperView) {
                child.setAlpha(NUMBER_1_0);
                helperTargetView.setVisibility(VISIBLE);
                if (dragStatus == DragStatus.NONE) {
                    dragStatus = DragStatus.DRAGGING;
                    postBeginAnimation();
                }
                if (helperViewRemindAnimIng && helperViewRemindAnimSet != null) {
                    helperViewRemindAnimSet.cancel();
                }

                if (onDragListener != null) {
                    onDragListener.onCapture();
                }

                return true;
            }
            return false;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int leftBound = getPaddingLeft();
            int rightBound = getWidth() - helperView.getWidth();

            return Math.min(Math.max(left, leftBound), rightBound);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int topBound = getPaddingTop();
            int bottomBound = getHeight() - helperView.getHeight();

            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            LogUtils.i(TAG, "drag status: " + dragStatus.name());
            helperViewLeft = left;
            helperViewTop = top;
            requestLayout();

            // Reacts only when the status has just changed. Entering the target stamps the time
            // and plays the wait-for-release animation; leaving it replays the intro from the
            // middle circle's current scale.
            if (setDragStatus()) {
                if (dragStatus == DragStatus.CONTACT_TO_TARGET) {
                    LogUtils.i(TAG, "dragStatus: " + dragStatus.name());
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
            // Release over the target. If contact lasted over 300ms, the release animation plays
            // now; otherwise it is posted 300ms later. For example, contact at t=1000 and release
            // at t=1100 gives 100 ≤ 300, so it plays at about t=1400. This leaves the 200ms wait
            // animation time to finish.
            if (dragStatus == DragStatus.CONTACT_TO_TARGET) {
                dragStatus = DragStatus.RELEASE_IN_TARGET;
                if (System.currentTimeMillis() - waitReleaseStartTime > 300)
                    postReleaseAnim();
                else
                    HandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postReleaseAnim();
                        }
                    }, 300);
            } else {
                // Release elsewhere. The helper slides back. After a quick tap, cancelling the
                // animators, hiding the overlay and resetting the circles wait QUICK_WAIT_TIME;
                // otherwise the animators stop and the overlay hides at once.
                smoothToInitPosition();
                if (quickRelease) {
                    HandlerUtils.postDelayed(new Runnable() {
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
            // Undoes the request made on ACTION_DOWN so the parent can intercept gestures again.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    };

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
        // Lets the framework call onSaveInstanceState and onRestoreInstanceState for this view.
        setSaveEnabled(true);

        helperViewSize = DensityUtils.dip2px(65.0f);
        // Home left is 20dp past the left edge, so the helper sits partly off screen.
        helperViewLeft = -DensityUtils.dip2px(20.0f);
        helperViewInitLeft = helperViewLeft;

        // Sensitivity 1.0 is ViewDragHelper's normal touch slop; every drag decision goes through
        // viewDragHelperHelperCallback.
        viewDragHelper = ViewDragHelper.create(this, 1.0f, viewDragHelperHelperCallback);
    }

    @Override
    protected void onFinishInflate() {
        // Builds the children after the XML children exist. The overlay is added first and the
        // helper last, so the helper is drawn on top of the circles.
        super.onFinishInflate();

        // The overlay is inflated without a parent and then added at full size; it stays hidden
        // until a capture shows it.
        helperTargetView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__choose_car_helper_target_view, null);
        LayoutParams helperTargetViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        helperTargetViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(helperTargetView, helperTargetViewParams);
        helperTargetView.setVisibility(View.INVISIBLE);

        largeCircleView = helperTargetView.findViewById(R.id.large_circle_view);
        middleCircleView = helperTargetView.findViewById(R.id.middle_circle_view);
        smallCircleView = helperTargetView.findViewById(R.id.small_circle_view);

        // Looked up from this layout after the overlay was added, so these ids may belong to the
        // XML children or to the overlay.
        dragMessageView = findViewById(R.id.drag_message_view);
        dragMessageView.setVisibility(INVISIBLE);
        dragMessageTextView = (TextView) findViewById(R.id.drag_message_text_view);
        helperView = new ImageView(getContext());
        helperView.setImageResource(R.drawable.bitauto__choose_car_helper_icon);
        // Gravity and margins here do not set the helper's position, because onLayout places it
        // from helperViewLeft and helperViewTop.
        LayoutParams imageViewParams = new LayoutParams(helperViewSize, helperViewSize);
        imageViewParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        imageViewParams.leftMargin = -DensityUtils.dip2px(15.0f);
        imageViewParams.bottomMargin = DensityUtils.dip2px(HELPER_VIEW_INIT_BOTTOM);
        helperView.setAlpha(STATIC_ALPHA);

        addView(helperView, imageViewParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (helperView.getVisibility() == View.INVISIBLE || helperView.getVisibility() == View.GONE)
            return super.onInterceptTouchEvent(ev);
        boolean interceptTouchEvent = false;

        final int action = MotionEventCompat.getActionMasked(ev);
        // During a quick release, every event keeps the parent from intercepting and cancels
        // ViewDragHelper's tracking, so no new drag starts until the flag clears.
        if (quickRelease)
            getParent().requestDisallowInterceptTouchEvent(true);
        if (quickRelease || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            viewDragHelper.cancel();
        } else {
            final float x = ev.getX();
            final float y = ev.getY();

            switch (action) {
                // A down on the helper is intercepted at once and also stops the parent from
                // taking the gesture.
                case MotionEvent.ACTION_DOWN: {
                    interceptTouchEvent = viewDragHelper.isViewUnder(helperView, (int) x, (int) y);
                    // 按在拖拽按钮上，阻断父布局拦截触摸事件
                    if (interceptTouchEvent)
                        getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    break;
                }
            }

            // shouldInterceptTouchEvent runs for every event that is not up or cancel, so
            // ViewDragHelper can follow pointer state. An ArrayIndexOutOfBoundsException from it
            // is logged, and the result then depends only on the ACTION_DOWN check.
            try {
                if (viewDragHelper.shouldInterceptTouchEvent(ev) || interceptTouchEvent)
                    return true;
            } catch (ArrayIndexOutOfBoundsException e) {
                LogUtils.i("jin", null, e);
            }
        }
        return interceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (helperView.getVisibility() == View.INVISIBLE || helperView.getVisibility() == View.GONE)
            return super.onInterceptTouchEvent(event);

        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A down within QUICK_WAIT_TIME of the last accepted down returns before it
                // reaches ViewDragHelper, and downTime keeps its old value. For example, downs at
                // t=0 and t=600 mean the second is swallowed; a third at t=1100 is accepted.
                long downTimeTemp = System.currentTimeMillis();
                if (downTimeTemp - downTime < QUICK_WAIT_TIME) {
                    return true;
                } else {
                    downTime = downTimeTemp;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // For example, a down at t=0 and an up at t=400 set quickRelease. onViewReleased
                // then runs the delayed reset, and onInterceptTouchEvent cancels drags until it
                // clears.
                if (System.currentTimeMillis() - downTime < QUICK_WAIT_TIME) {
                    quickRelease = true;
                }
                break;
        }

        viewDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // -1 marks "not yet placed". On the first layout the start top is taken from the bottom
        // edge. For example, with height 1920px, 200dp = 600px and size 195px, the top is 1125px.
        // The value is also kept as the home position. After a restore the saved top is used
        // instead.
        if (helperViewTop == -1) {
            helperViewTop = (bottom - top) - DensityUtils.dip2px(HELPER_VIEW_INIT_BOTTOM) - helperViewSize;
            helperViewInitTop = helperViewTop;
        }

        // Only the helper is placed from the stored fields. Every other child sits at its left and
        // top margins with its measured size, and gravity is ignored.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            if (child == helperView) {
                child.layout(helperViewLeft, helperViewTop,
                        helperViewLeft + helperView.getMeasuredWidth(),
                        helperViewTop + helperView.getMeasuredHeight());
            } else {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + child.getMeasuredWidth(),
                        lp.topMargin + child.getMeasuredHeight());
            }
        }
    }

    /**
     * Slides the helper back to the home left. Vertically it stays where it was, unless that is
     * more than 57dp above home. For example, with home 1125px and 57dp = 171px, minY is 954: a
     * release at 800 slides to 954, while a release at 1300 keeps 1300.
     */
    private boolean smoothToInitPosition() {
        int minY = helperViewInitTop - DensityUtils.dip2px(HELPER_VIEW_INIT_TOP_RANGE);
        int finalTop = helperViewTop >= minY ? helperViewTop : minY;
        // When ViewDragHelper reports there is nothing to move, this returns false and neither the
        // circles nor the stored position are reset. When it moves, frames are scheduled for
        // computeScroll and the stored fields are set to home. After a quick tap the circle reset
        // is left to the delayed task in onViewReleased.
        if (viewDragHelper.smoothSlideViewTo(helperView, helperViewInitLeft, finalTop)) {
            ViewCompat.postInvalidateOnAnimation(ChooseCarHelperLayout.this);
            if (!quickRelease)
                setInitAnimParams();
            setInitPositionParams();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void computeScroll() {
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Compares the helper's layout bounds with the middle circle's; scale is ignored. Returns true
     * only when the status changes: DRAGGING or DETACH_TO_TARGET becomes CONTACT_TO_TARGET on
     * overlap, and CONTACT_TO_TARGET becomes DETACH_TO_TARGET on separation. NONE and
     * RELEASE_IN_TARGET never change here.
     */
    private boolean setDragStatus() {
        Rect helperViewRect = new Rect(helperView.getLeft(), helperView.getTop(), helperView.getRight(), helperView.getBottom());
        Rect targetViewRect = new Rect(middleCircleView.getLeft(), middleCircleView.getTop(),
                middleCircleView.getRight(), middleCircleView.getBottom());

        if (dragStatus == DragStatus.DRAGGING || dragStatus == DragStatus.DETACH_TO_TARGET) {
            if (targetViewRect.intersect(helperViewRect)) {
                dragStatus = DragStatus.CONTACT_TO_TARGET;
                return true;
            } else {
                return false;
            }
        } else if (dragStatus == DragStatus.CONTACT_TO_TARGET) {
            if (!targetViewRect.intersect(helperViewRect)) {
                dragStatus = DragStatus.DETACH_TO_TARGET;
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * First intro: the middle circle starts fully transparent at scale 0.2.
     */
    private void postBeginAnimation() {
        cancelAnim(new OnNextAnimListener() {
            @Override
            public void onNextAnim() {
                beginAnimation(NUMBER_0_0, NUMBER_0_2, NUMBER_0_2);
            }
        });
    }

    /**
     * Re-entry after leaving the target. It starts from full alpha and whatever scale the wait
     * animation left, and restores the drag prompt that postBeginWaitReleaseAnim replaced.
     */
    private void rePostBeginAnimation() {
        cancelAnim(new OnNextAnimListener() {
            @Override
            public void onNextAnim() {
                float middleScaleX = middleCircleView.getScaleX();
                float middleScaleY = middleCircleView.getScaleY();
                dragMessageTextView.setText("拖拽到此");

                beginAnimation(NUMBER_1_0, middleScaleX, middleScaleY);
            }
        });

    }

    /**
     * Over 280ms, brings the middle circle to alpha 0.9 and scale 1. When that ends, it shows the
     * prompt and starts three infinite pulses: middle 1→1.1→1, small 0.2→1.2→0.2 with alpha
     * 0→0.2→0, and the large circle. Only pivot X is set, to the centre.
     */
    private void beginAnimation(float middleCircleAlphaStart, float middleCircleScaleXStart, float middleCircleScaleYStart) {
        ViewHelper.setPivotX(middleCircleView, middleCircleView.getWidth() * NUMBER_0_5);
        ObjectAnimator middleCircleAlphaAnim = ObjectAnimator.ofFloat(middleCircleView, "alpha", new float[]{middleCircleAlphaStart, NUMBER_0_9});
        ObjectAnimator middleCircleScaleXAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleX", new float[]{middleCircleScaleXStart, NUMBER_1_0});
        ObjectAnimator middleCircleScaleYAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleY", new float[]{middleCircleScaleYStart, NUMBER_1_0});
        AnimatorSet middleAnimSet = new AnimatorSet();
        middleAnimSet.setDuration(280);
        middleAnimSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dragMessageView.setVisibility(View.VISIBLE);
                middleCircleViewHeartAnimSet = circleViewHearAnim(middleCircleView, NUMBER_0_0, NUMBER_0_0, NUMBER_1_0, NUMBER_1_1);
                smallCircleViewHeartAnimSet = circleViewHearAnim(smallCircleView, NUMBER_0_0, NUMBER_0_2, NUMBER_0_2, NUMBER_1_2);
                largeCircleHeartAnim();
            }
        });
        middleAnimSet.playTogether(middleCircleAlphaAnim, middleCircleScaleXAnim, middleCircleScaleYAnim);
        middleAnimSet.start();
    }

    /**
     * Each 1200ms cycle grows the large circle from 0.8 to 1.2 while alpha drops from 0.2 to 0.
     * The repeated end value holds it there for the second half, then the cycle restarts. The
     * 400ms start delay applies once, before the first cycle.
     */
    private void largeCircleHeartAnim() {
        ViewHelper.setPivotX(largeCircleView, largeCircleView.getWidth() * NUMBER_0_5);
        ObjectAnimator largeCircleAlphaAnim = ObjectAnimator.ofFloat(largeCircleView, "alpha", new float[]{NUMBER_0_2, NUMBER_0_0, NUMBER_0_0});
        largeCircleAlphaAnim.setRepeatMode(ValueAnimator.RESTART);
        largeCircleAlphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator largeCircleScaleXAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleX", new float[]{NUMBER_0_8, NUMBER_1_2, NUMBER_1_2});
        largeCircleScaleXAnim.setRepeatMode(ValueAnimator.RESTART);
        largeCircleScaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator largeCircleScaleYAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleY", new float[]{NUMBER_0_8, NUMBER_1_2, NUMBER_1_2});
        largeCircleScaleYAnim.setRepeatMode(ValueAnimator.RESTART);
        largeCircleScaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet largeAnimSet = new AnimatorSet();
        largeAnimSet.playTogether(largeCircleScaleXAnim, largeCircleScaleYAnim, largeCircleAlphaAnim);
        largeAnimSet.setDuration(1200);
        largeAnimSet.setStartDelay(400);
        largeAnimSet.start();
        largeCircleViewHeartAnimSet = largeAnimSet;
    }

    /**
     * Uses a cycle of 1200ms.
     */
    private AnimatorSet circleViewHearAnim(View targetView, float alpha1, float alpha2, float start, float end) {
        return circleViewHearAnim(targetView, alpha1, alpha2, start, end, 1200);
    }

    /**
     * Each property runs start→end→start and repeats without end. The alpha animator is built only
     * if alpha1 or alpha2 is positive, so passing 0 and 0 leaves the view's alpha as it is. The
     * set starts here and is returned so the caller can store it for cancelAnim.
     */
    private AnimatorSet circleViewHearAnim(View targetView, float alpha1, float alpha2, float start, float end, long duration) {
        ViewHelper.setPivotX(targetView, targetView.getWidth() * NUMBER_0_5);
        ObjectAnimator alphaAnim = null;
        if (alpha1 > NUMBER_0_0 || alpha2 > NUMBER_0_0) {
            alphaAnim = ObjectAnimator.ofFloat(targetView, "alpha", new float[]{alpha1, alpha2, alpha1});
            alphaAnim.setRepeatMode(ValueAnimator.RESTART);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        }

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{start, end, start});
        scaleXAnim.setRepeatMode(ValueAnimator.RESTART);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{start, end, start});
        scaleYAnim.setRepeatMode(ValueAnimator.RESTART);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet heartAnimSet = new AnimatorSet();
        if (alphaAnim == null)
            heartAnimSet.playTogether(scaleXAnim, scaleYAnim);
        else
            heartAnimSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        heartAnimSet.setDuration(duration);
        heartAnimSet.start();
        return heartAnimSet;
    }

    /**
     * Shows the release prompt first; the animation itself waits for cancelAnim.
     */
    private void postBeginWaitReleaseAnim() {
        dragMessageTextView.setText("松开手指");
        beginWaitReleaseAnim();
    }

    private void beginWaitReleaseAnim() {
        cancelAnim(new OnNextAnimListener() {
            @Override
            public void onNextAnim() {
                // Reads the values the cancelled pulses left behind, so the 200ms transition
                // starts without a jump. The middle circle grows to 1.5, while the small and large
                // circles fade out to their rest scales.
                float middleCircleScaleX = middleCircleView.getScaleX();
                float middleCircleScaleY = middleCircleView.getScaleY();

                float smallCircleAlpha = smallCircleView.getAlpha();
                float smallCircleScaleX = smallCircleView.getScaleX();
                float smallCircleScaleY = smallCircleView.getScaleY();

                float largeCircleAlpha = largeCircleView.getAlpha();
                float largeCircleScaleX = largeCircleView.getScaleX();
                float largeCircleScaleY = largeCircleView.getScaleY();

                ObjectAnimator middleScaleXAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleX", new float[]{middleCircleScaleX, NUMBER_1_5});
                ObjectAnimator middleScaleYAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleY", new float[]{middleCircleScaleY, NUMBER_1_5});

                ObjectAnimator smallAlphaAnim = ObjectAnimator.ofFloat(smallCircleView, "alpha", new float[]{smallCircleAlpha, NUMBER_0_0});
                ObjectAnimator smallScaleXAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleX", new float[]{smallCircleScaleX, NUMBER_0_2});
                ObjectAnimator smallScaleYAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleY", new float[]{smallCircleScaleY, NUMBER_0_2});

                ObjectAnimator largeAlphaAnim = ObjectAnimator.ofFloat(largeCircleView, "alpha", new float[]{largeCircleAlpha, NUMBER_0_0});
                ObjectAnimator largeScaleXAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleX", new float[]{largeCircleScaleX, NUMBER_0_8});
                ObjectAnimator largeScaleYAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleY", new float[]{largeCircleScaleY, NUMBER_0_8});

                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(200);
                animSet.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // After the transition, the middle circle pulses 1.5→1.45→1.5 every 1000ms
                        // until the next cancelAnim.
                        middleCircleViewHeartAnimSet = circleViewHearAnim(middleCircleView, NUMBER_0_0, NUMBER_0_0, NUMBER_1_5, NUMBER_1_45, NUMBER_1000);
                    }
                });
                animSet.playTogether(middleScaleXAnim, middleScaleYAnim, smallAlphaAnim, smallScaleXAnim, smallScaleYAnim,
                        largeAlphaAnim, largeScaleXAnim, largeScaleYAnim);
                animSet.start();
            }
        });
    }

    private void postReleaseAnim() {
        cancelAnim(new OnNextAnimListener() {
            @Override
            public void onNextAnim() {
                // Over 280ms, the middle circle grows from its current scale to 7.58 while the
                // helper shrinks to zero, and the other circles fade to their rest values.
                dragMessageView.setVisibility(View.INVISIBLE);
                float middleCircleAlpha = middleCircleView.getAlpha();
                float middleCircleScaleX = middleCircleView.getScaleX();
                float middleCircleScaleY = middleCircleView.getScaleY();

                float smallCircleAlpha = smallCircleView.getAlpha();
                float smallCircleScaleX = smallCircleView.getScaleX();
                float smallCircleScaleY = smallCircleView.getScaleY();

                float largeCircleAlpha = largeCircleView.getAlpha();
                float largeCircleScaleX = largeCircleView.getScaleX();
                float largeCircleScaleY = largeCircleView.getScaleY();

                ObjectAnimator middleScaleXAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleX", new float[]{middleCircleScaleX, NUMBER_7_58});
                ObjectAnimator middleScaleYAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleY", new float[]{middleCircleScaleY, NUMBER_7_58});

                ObjectAnimator smallAlphaAnim = ObjectAnimator.ofFloat(smallCircleView, "alpha", new float[]{smallCircleAlpha, NUMBER_0_0});
                ObjectAnimator smallScaleXAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleX", new float[]{smallCircleScaleX, NUMBER_0_2});
                ObjectAnimator smallScaleYAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleY", new float[]{smallCircleScaleY, NUMBER_0_2});

                ObjectAnimator largeAlphaAnim = ObjectAnimator.ofFloat(largeCircleView, "alpha", new float[]{largeCircleAlpha, NUMBER_0_0});
                ObjectAnimator largeScaleXAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleX", new float[]{largeCircleScaleX, NUMBER_0_8});
                ObjectAnimator largeScaleYAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleY", new float[]{largeCircleScaleY, NUMBER_0_8});

                ObjectAnimator helperViewScaleXAnim = ObjectAnimator.ofFloat(helperView, "scaleX", new float[]{NUMBER_1_0, NUMBER_0_0});
                ObjectAnimator helperViewScaleYAnim = ObjectAnimator.ofFloat(helperView, "scaleY", new float[]{NUMBER_1_0, NUMBER_0_0});

                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(280);
                animSet.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // 300ms after the grow ends, the middle circle is made transparent and any
                        // pulse still running is stopped. The listener is called right away,
                        // without waiting for that delay.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                middleCircleView.setAlpha(NUMBER_0_0);
                                cancelAnim(null);
                            }
                        }, 300);
                        // quickRelease is cleared whether or not a listener is set.
                        if (onDragListener != null) {
                            onDragListener.onDragRelease();
                        }
                        quickRelease = false;
                    }
                });
                animSet.playTogether(middleScaleXAnim, middleScaleYAnim, helperViewScaleXAnim, helperViewScaleYAnim, smallAlphaAnim, smallScaleXAnim, smallScaleYAnim,
                        largeAlphaAnim, largeScaleXAnim, largeScaleYAnim);
                animSet.start();
            }
        });

    }

    /**
     * Starts the next animation only after the middle pulse has stopped. If that pulse is running
     * and a follow-up is given, its listeners are replaced by one that calls onNextAnim from
     * onAnimationCancel, so cancel() itself starts the follow-up. Otherwise the follow-up runs at
     * once. With null, only cancelling happens.
     */
    private synchronized void cancelAnim(final OnNextAnimListener onNextAnimListener) {
        if (middleCircleViewHeartAnimSet != null && middleCircleViewHeartAnimSet.isRunning()) {
            if (onNextAnimListener != null) {
                middleCircleViewHeartAnimSet.removeAllListeners();
                middleCircleViewHeartAnimSet.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        onNextAnimListener.onNextAnim();
                    }
                });
            }
            middleCircleViewHeartAnimSet.cancel();
        } else {
            if (onNextAnimListener != null) {
                onNextAnimListener.onNextAnim();
            }
        }

        // The small and large pulses are cancelled after the follow-up has been started. The
        // follow-up does not reuse these sets, since new pulses are created only when a later
        // animation ends.
        if (smallCircleViewHeartAnimSet != null && smallCircleViewHeartAnimSet.isRunning()) {
            smallCircleViewHeartAnimSet.cancel();
        }

        if (largeCircleViewHeartAnimSet != null && largeCircleViewHeartAnimSet.isRunning()) {
            largeCircleViewHeartAnimSet.cancel();
        }
    }

    /**
     * INVISIBLE or GONE makes both touch methods fall back to the default handling, so the helper
     * cannot be dragged.
     */
    public void setHelperViewVisibility(int visibility) {
        helperView.setVisibility(visibility);
    }

    public void setOnDragListener(ChooseCarHelperLayout.OnDragListener listener) {
        this.onDragListener = listener;
    }

    /**
     * 将按钮、三个圆圈、提示文字和拖拽状态恢复为初始状态
     */
    private void setInitAnimParams() {
        // These are the same rest values the intro and release animations start from. Without this
        // reset, the next drag would start from the shrunken helper or the grown middle circle.
        helperView.setScaleX(NUMBER_1_0);
        helperView.setScaleY(NUMBER_1_0);

        smallCircleView.setAlpha(NUMBER_0_0);
        smallCircleView.setScaleX(NUMBER_0_2);
        smallCircleView.setScaleY(NUMBER_0_2);

        middleCircleView.setAlpha(NUMBER_0_0);
        middleCircleView.setScaleX(NUMBER_1_0);
        middleCircleView.setScaleY(NUMBER_1_0);

        largeCircleView.setAlpha(NUMBER_0_0);
        largeCircleView.setScaleX(NUMBER_0_8);
        largeCircleView.setScaleY(NUMBER_0_8);

        helperTargetView.setVisibility(INVISIBLE);

        dragStatus = DragStatus.NONE;
        dragMessageTextView.setText("拖拽到此");
    }

    /**
     * Changes only the fields; the caller must request a layout for the helper to move.
     */
    private void setInitPositionParams() {
        helperViewLeft = helperViewInitLeft;
        helperViewTop = helperViewInitTop;
    }

    /**
     * 恢复初始动画状态和初始位置, 并请求重新布局 {@link #requestLayout()}
     */
    public void requestLayoutByDefault() {
        setInitAnimParams();
        setInitPositionParams();
        requestLayout();
    }

    /**
     * Reminder pulse on the helper: 1→1.5→1 per 1000ms cycle, repeated twice after the first, so
     * about three seconds in all. The running flag lets tryCaptureView cancel it when the helper
     * is grabbed.
     */
    public void startHeartHelperView() {
        ViewHelper.setPivotX(helperView, helperView.getWidth() * NUMBER_0_5);
        ObjectAnimator largeCircleScaleXAnim = ObjectAnimator.ofFloat(helperView, "scaleX", new float[]{NUMBER_1_0, NUMBER_1_5, NUMBER_1_0});
        ObjectAnimator largeCircleScaleYAnim = ObjectAnimator.ofFloat(helperView, "scaleY", new float[]{NUMBER_1_0, NUMBER_1_5, NUMBER_1_0});
        largeCircleScaleXAnim.setRepeatMode(-1);
        largeCircleScaleXAnim.setRepeatCount(2);

        largeCircleScaleYAnim.setRepeatMode(-1);
        largeCircleScaleYAnim.setRepeatCount(2);
        helperViewRemindAnimSet = new AnimatorSet();
        helperViewRemindAnimSet.playTogether(largeCircleScaleXAnim, largeCircleScaleYAnim);
        helperViewRemindAnimSet.setDuration(NUMBER_1000);
        helperViewRemindAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                helperViewRemindAnimIng = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                helperViewRemindAnimIng = false;

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                helperViewRemindAnimIng = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        helperViewRemindAnimSet.start();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.downTime = downTime;
        savedState.quickRelease = quickRelease;
        savedState.helperViewSize = helperViewSize;
        savedState.helperViewInitLeft = helperViewInitLeft;
        savedState.helperViewLeft = helperViewLeft;
        savedState.helperViewInitTop = helperViewInitTop;
        savedState.helperViewTop = helperViewTop;
        savedState.dragStatus = dragStatus;
        savedState.helperViewRemindAnimIng = helperViewRemindAnimIng;
        savedState.waitReleaseStartTime = waitReleaseStartTime;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.downTime = savedState.downTime;
        this.quickRelease = savedState.quickRelease;
        this.helperViewSize = savedState.helperViewSize;
        this.helperViewInitLeft = savedState.helperViewInitLeft;
        this.helperViewLeft = savedState.helperViewLeft;
        this.helperViewInitTop = savedState.helperViewInitTop;
        this.helperViewTop = savedState.helperViewTop;
        this.dragStatus = savedState.dragStatus;
        this.helperViewRemindAnimIng = savedState.helperViewRemindAnimIng;
        this.waitReleaseStartTime = savedState.waitReleaseStartTime;
    }

    /**
     * Holds the parent's state plus this view's fields; writeToParcel and the Parcel constructor
     * must use the same field order.
     */
    static class SavedState implements Parcelable {
        private Parcelable superState;

        long downTime;
        boolean quickRelease;
        int helperViewSize;
        int helperViewLeft;
        int helperViewInitLeft;
        int helperViewTop;
        int helperViewInitTop;
        DragStatus dragStatus;
        boolean helperViewRemindAnimIng;
        long waitReleaseStartTime;

        public SavedState(Parcelable superState) {
            this.superState = superState;
        }

        /**
         * A null parent state becomes EMPTY_STATE. dragStatus is read by ordinal, with -1 meaning
         * null, so reordering DragStatus changes how stored values map back.
         */
        public SavedState(Parcel in) {
            superState = in.readParcelable(FrameLayout.class.getClassLoader());
            if (superState == null) {
                superState = BaseSavedState.EMPTY_STATE;
            }
            this.downTime = in.readLong();
            this.quickRelease = in.readByte() != 0;
            this.helperViewSize = in.readInt();
            this.helperViewInitLeft = in.readInt();
            this.helperViewLeft = in.readInt();
            this.helperViewInitTop = in.readInt();
            this.helperViewTop = in.readInt();
            int tmpDragStatus = in.readInt();
            this.dragStatus = tmpDragStatus == -1 ? null : DragStatus.values()[tmpDragStatus];
            this.helperViewRemindAnimIng = in.readByte() != 0;
            this.waitReleaseStartTime = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(superState, flags);
            out.writeLong(this.downTime);
            out.writeByte(this.quickRelease ? (byte) 1 : (byte) 0);
            out.writeInt(this.helperViewSize);
            out.writeInt(this.helperViewInitLeft);
            out.writeInt(this.helperViewLeft);
            out.writeInt(this.helperViewInitTop);
            out.writeInt(this.helperViewTop);
            out.writeInt(this.dragStatus == null ? -1 : this.dragStatus.ordinal());
            out.writeByte(this.helperViewRemindAnimIng ? (byte) 1 : (byte) 0);
            out.writeLong(this.waitReleaseStartTime);
        }

        /**
         * Used by the framework to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public Parcelable getSuperState() {
            return superState;
        }
    }
}
