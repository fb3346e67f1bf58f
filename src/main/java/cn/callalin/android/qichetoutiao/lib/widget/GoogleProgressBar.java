/*
 * Replaces the ProgressBar's indeterminate animation with the ChromeFloatingCirclesDrawable from
 * the googleprogressbar library. All three constructors call the platform constructor first and
 * then init, so the drawable is set the same way however the view is inflated or created.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jpardogo.android.googleprogressbar.library.ChromeFloatingCirclesDrawable;

public class GoogleProgressBar extends ProgressBar {

    public GoogleProgressBar(Context context) {
        super(context);
        init(context);

    }

    public GoogleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoogleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        // In the layout editor preview the library drawable is skipped and the platform's default
        // is kept.
        if (isInEditMode()) return;
        Drawable drawable = buildDrawable(context);
        // If the build returns null, the existing indeterminate drawable stays in place.
        if (drawable != null) {
            setIndeterminateDrawable(drawable);
        }
    }

    private Drawable buildDrawable(Context context) {
        return new ChromeFloatingCirclesDrawable.Builder(context).build();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }
}
