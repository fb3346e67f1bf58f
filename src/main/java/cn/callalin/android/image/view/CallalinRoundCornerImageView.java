/*
 * Clips CallalinImageView's drawing to a rounded rectangle the size of the view, rebuilt on each
 * onDraw from the current size and radius.
 */
package cn.callalin.android.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;

/**
 * A CallalinImageView drawn with rounded corners (6dp).
 */
public class CallalinRoundCornerImageView extends CallalinImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    /**
     * The corner radius in pixels, shared by both corner axes.
     */
    private float radius;

    public CallalinRoundCornerImageView(Context context) {
        super(context);
        init();
    }

    public CallalinRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Converts 6dp to pixels: on a density-3 screen the radius is 18 px.
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    /**
     * Takes pixels, not dp, and asks for a redraw at once; 0 gives square corners.
     */
    public void setCornerRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The bounds follow the current size, so a resized view keeps all four corners rounded.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting drawing outside this view's content.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
