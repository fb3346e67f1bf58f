/*
 * Stretches one drawable resource over the whole measured area of this LinearLayout. Each measure
 * pass clears the background, measures, then applies the drawable with its bounds set to the new
 * width and height. The drawable is reloaded from resources whenever the reload flag is set.
 */
package cn.callalin.android.saturn.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.R;

/**
 * 描述:背景拉伸
 */
public class ScaleBackgroundContainer extends LinearLayout {

    // 背景资源
    private int backgroundId = R.drawable.saturn__diary_top_bg;
    private Drawable backgroundDrawable;
    // 背景是否需要刷新
    private boolean shouldUpdateDrawable = true;

    public ScaleBackgroundContainer(Context context) {
        super(context);
    }

    public ScaleBackgroundContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置背景
     */
    public void setBackgroundId(int backgroundId) {
        // This only marks the drawable for reload; the new image appears at the next measure pass
        // or at an explicit updateBackground call.
        if (backgroundId != this.backgroundId) {
            this.shouldUpdateDrawable = true;
        }
        this.backgroundId = backgroundId;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    /**
     * 重绘背景图片
     */
    public void updateBackground() {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        if (shouldUpdateDrawable) {
            // A zero or negative id falls back to the default top background resource.
            this.backgroundDrawable = this.getContext().getResources().getDrawable(backgroundId <= 0 ? R.drawable.saturn__diary_top_bg : backgroundId);
        }
        if (this.backgroundDrawable != null) {
            this.backgroundDrawable.setBounds(0, 0, width, height);
        }
        setBg(backgroundDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A View's suggested minimum size includes its background's minimum size. Clearing the
        // background first keeps the drawable's own dimensions from enlarging the measurement, and
        // the background is then sized to the result.
        setBg(null);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateBackground();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void setBg(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }
}
