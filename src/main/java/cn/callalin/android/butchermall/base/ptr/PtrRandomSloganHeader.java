/*
 * A pull-to-refresh header with a flipping arrow, a progress view and a slogan picked at random on
 * each pull. Construction inflates the layout, reads the rotate time and a slogan string array
 * from XML, builds two flip animations with that time, and hides the arrow and progress. Prepare
 * then shows the arrow and a slogan, and position changes flip the arrow as the pull crosses the
 * refresh offset. Begin swaps the arrow for the progress view, and complete and reset hide both.
 */
package cn.callalin.android.butchermall.base.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.butchermall.ultrapulltorefresh.PtrFrameLayout;
import cn.callalin.android.butchermall.ultrapulltorefresh.PtrUIHandler;
import cn.callalin.android.butchermall.ultrapulltorefresh.indicator.PtrIndicator;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.tufumall.lib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PtrRandomSloganHeader extends FrameLayout implements PtrUIHandler {
    // optional config for define header layout xml
    private int mRotateAniTime = 150;

    // Loading View
    private View mRotateView;
    private TextView mSloganTv;
    private View mProgressBar;
    private boolean showSlogan = false;
    private List<String> sloganStrList;
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;

    public PtrRandomSloganHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
    }

    public List<String> getSloganStrList() {
        return sloganStrList;
    }

    public void setSloganStrList(List<String> sloganStrList) {
        this.sloganStrList = sloganStrList;
    }

    public PtrRandomSloganHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        // The list is created before attributes are read, so XML slogans are appended to a fresh
        // list.
        sloganStrList = new ArrayList<>();

        final View header = LayoutInflater.from(getContext()).inflate(R.layout.tufu__cube_ptr_mc_header, this);
        mRotateView = header.findViewById(R.id.ptr_classic_header_rotate_view);
        mSloganTv = (TextView) header.findViewById(R.id.sloganTv);
        mProgressBar = header.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);

        // read attrs
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.tufu__PtrClassicHeader, 0, 0);
        // The rotate time must be read before buildAnimation, which copies it into both
        // animations' durations; the default is 150 ms.
        if (arr != null) {
            // load style from attrs
            mRotateAniTime = arr.getInt(
                    R.styleable.tufu__PtrClassicHeader_tufu__ptr_rotate_ani_time, mRotateAniTime);

            int sloganStrListResId = arr.getResourceId(R.styleable.tufu__PtrClassicHeader_tufu__ptr_slogan_list, 0);
            // A resource id of 0 means the attribute is absent, so no slogans are added.
            if (sloganStrListResId != 0) {
                String[] sloganStrArray = getResources().getStringArray(sloganStrListResId);
                if (sloganStrArray != null) {
                    sloganStrList.addAll(Arrays.asList(sloganStrArray));
                }
            }
        }
        buildAnimation();
        resetView();
    }

    private void buildAnimation() {
        // Both rotations pivot on the arrow's center. fillAfter holds the end angle after the flip
        // to -180 or the flip back to 0.
        mFlipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(mRotateAniTime);
        mFlipAnimation.setFillAfter(true);

        mReverseFlipAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(mRotateAniTime);
        mReverseFlipAnimation.setFillAfter(true);
    }

    private void resetView() {
        hideRotateView();
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    private void hideRotateView() {
        // Clearing the animation also drops the angle held by fillAfter before the view is hidden.
        mRotateView.clearAnimation();
        mRotateView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

        mProgressBar.setVisibility(View.INVISIBLE);
        mRotateView.setVisibility(View.VISIBLE);

        // With an empty list, the slogan view's visibility and text are left as they were.
        if (!CollectionUtils.isEmpty(sloganStrList)) {
            mSloganTv.setVisibility(View.VISIBLE);
            // Math.random() lies in [0, 1), is scaled to [0, 10000) and reduced modulo the size,
            // giving a valid index. For example, 0.4567 with 3 slogans gives 4567.0 % 3 = 1.0, so
            // index 1.
            int random = (int) (Math.random() * 10000 % sloganStrList.size());
            mSloganTv.setText(sloganStrList.get(random));
        }
    }


    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        hideRotateView();
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideRotateView();
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The arrow flips only when the pull crosses the refresh offset between two updates, while
        // touched and in the prepare state. With an offset of 120, moving from 118 to 125 plays
        // the flip to -180, and moving from 125 to 118 plays it back to 0. Moving from 100 to 110
        // does nothing.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // status 2: 下拉准备刷新状态
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mReverseFlipAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mFlipAnimation);
                }
            }
        }

    }
}
