/*
 * Clips CallalinImageView's drawing to a circle on every onDraw. The path lives in a field and is
 * rebuilt each time, so it follows size changes without a new allocation per frame.
 */
package cn.callalin.android.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;

/**
 * An image view that shows its picture cut to a circle (an avatar).
 */
public class CallalinCircleImageView extends CallalinImageView {
    private final Path clip = new Path();

    public CallalinCircleImageView(Context context) {
        super(context);
    }

    public CallalinCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // Centred, with a radius of half the shorter side: a 200x100 view gives a circle of radius
        // 50 at (100, 50).
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore bracket the clip, so it limits only this view's content and not later
        // drawing on the canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
