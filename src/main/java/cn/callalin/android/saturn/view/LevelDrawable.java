/*
 * Drawable that paints the user level star and draws the level number in bold orange at its
 * centre. setUserLevel replaces the text and redraws it. Size, bounds, alpha, color filter and
 * opacity are all passed to or read from the star drawable, so the number text is unaffected by
 * alpha or filters.
 */
package cn.callalin.android.saturn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.saturn.R;

public class LevelDrawable extends Drawable {
    private Drawable iconBackgroundDrawable;
    private String levelString;
    private Paint paint;

    public LevelDrawable(Context context) {
        this.iconBackgroundDrawable = context.getResources().getDrawable(R.drawable.saturn__user_level_star);
        // The level starts at "0" until setUserLevel is called.
        this.levelString = String.valueOf(0);
        paint = new Paint();
        paint.setTextSize(DensityUtils.dipToPx(6f));
        paint.setColor(Color.parseColor("#E1550D"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setUserLevel(int level) {
        levelString = String.valueOf(level);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        return iconBackgroundDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return iconBackgroundDrawable.getIntrinsicWidth();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        iconBackgroundDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (iconBackgroundDrawable != null) {
            iconBackgroundDrawable.draw(canvas);
        }
        // The text is placed using the intrinsic width and height, not the bounds from setBounds.
        // It is centred horizontally because of Align.CENTER, and its baseline sits 1.5dp below
        // the middle.
        canvas.drawText(levelString,
                this.getIntrinsicWidth() / 2,
                this.getIntrinsicHeight() / 2f + DensityUtils.dipToPx(1.5f),
                paint);
    }

    @Override
    public void setAlpha(int alpha) {
        iconBackgroundDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        iconBackgroundDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return iconBackgroundDrawable.getOpacity();
    }
}
