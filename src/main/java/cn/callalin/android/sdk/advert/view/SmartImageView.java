/*
 * Measures to the full given width, with a height taken from the drawable's aspect ratio.
 */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * An ad image whose height follows its width by the image's aspect ratio.
 */
public class SmartImageView extends AdImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && width > 0) {
            // Width 1080 with a 600 by 300 image gives 1080 * 300 / 600 = 540. Integer division
            // drops any fraction, and the height spec is ignored.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            // With no drawable, a zero image size or no width, the ImageView measures as usual.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
