/*
 * Lays a full-size black overlay over the views inflated into this frame, and callers set its
 * opacity to dim the content beneath it.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CoverView extends FrameLayout {
    private ImageView coverImage;

    private int coverAlpha;

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param coverAlpha 0~255
     */
    public void setCoverAlpha(int coverAlpha) {
        this.coverAlpha = coverAlpha;
        // A value of 0 leaves the content fully visible and 255 covers it with opaque black; the
        // overlay exists only after onFinishInflate has run.
        coverImage.setImageDrawable(new ColorDrawable(Color.argb(this.coverAlpha, 0, 0, 0)));
    }
    public  int getCoverAlpha(){
        return  coverAlpha;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        coverImage = new ImageView(getContext());
        coverImage.setImageDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
