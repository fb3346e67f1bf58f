/*
 * A LinearLayout that passes each size change to an optional SoftListener after its own handling,
 * letting callers react to its width and height changing.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DensityUtils;

public class ResizeLinearLayout extends LinearLayout {
    /**
     * 100 dp converted to pixels once, when the class loads.
     */
    public static final int FUCK = DensityUtils.dpToPx(100);
    private SoftListener softListener;

    public ResizeLinearLayout(Context context) {
        super(context);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (softListener != null)
            softListener.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Passing null stops forwarding.
     */
    public void setSoftListener(SoftListener softListener) {
        this.softListener = softListener;
    }

    public interface SoftListener {
        public void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
