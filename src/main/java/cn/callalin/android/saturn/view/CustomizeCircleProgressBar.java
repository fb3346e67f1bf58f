/*
 * Draws a circular progress indicator: a thin outer ring, a thicker arc for progress starting at
 * 12 o'clock, and the percentage centred as text. The drawing fits the shorter side of the view,
 * and setProgress or setProgressNotInUiThread trigger a redraw. The color and max setters only
 * store values, so they show up on the next draw.
 */
package cn.callalin.android.saturn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DensityUtils;

/**
 * 整体圆圈进度条
 */
public class CustomizeCircleProgressBar extends View {

    /**
     * Stroke widths in dp; init converts them to pixels once, at construction.
     */
    private static int DEFAULT_OUTTER_STROKE_WIDTH = 1;
    private static int DEFAULT_INNER_STROKE_WIDTH = 4;
    private RectF oval;
    private int maxProgress = 100;
    private int progress = 0;
    private Paint paint;
    private float progressStrokeWidth = 0;
    private float outStrokeWidth = 0;

    private int outterCircleColor = Color.WHITE;
    private int innerCircleColor = Color.rgb(0x57, 0x87, 0xb6);

    public CustomizeCircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CustomizeCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomizeCircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        oval = new RectF();
        paint = new Paint();
        progressStrokeWidth = DensityUtils.dipToPx(DEFAULT_INNER_STROKE_WIDTH);
        outStrokeWidth = DensityUtils.dipToPx(DEFAULT_OUTTER_STROKE_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Drawing uses a square of the shorter side anchored at the top-left, so a 200x100 view
        // draws in a 100x100 area with its centre at (50,50).
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }

        //圆心坐标
        float cirX = 1 * width * 0.5f;
        float cirY = 1 * width * 0.5f;

        paint.setAntiAlias(true);
        canvas.drawColor(Color.TRANSPARENT);

        //绘制外圈
        paint.setStrokeWidth(outStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(outterCircleColor);
        // Subtracting half the stroke width keeps the outer ring fully inside the square.
        canvas.drawCircle(cirX, cirY, cirX - outStrokeWidth / 2f, paint);

        //绘制内圈
        paint.setColor(innerCircleColor);
        paint.setStrokeWidth(progressStrokeWidth);
        // Insetting the arc's bounds by half the stroke keeps the thick arc inside the view. The
        // sweep is 360 times progress/max, so 25 of 100 gives 90 degrees clockwise from the top.
        canvas.drawArc(new RectF(progressStrokeWidth / 2f,
                        progressStrokeWidth / 2f,
                        cirX * 2 - progressStrokeWidth / 2f,
                        cirY * 2 - progressStrokeWidth / 2f),
                -90,
                360 * (progress / (float) this.maxProgress),
                false,
                paint);

        paint.setStrokeWidth(1);

        //绘制文字进度
        String progressStr = progress + "%";
        int textLength = progressStr.length();
        // Text size is a quarter of the side, 25 px for 100. The baseline is 25/2 = 12 (integer
        // division) below the centre, so the text sits roughly centred vertically.
        paint.setTextSize(height / 4);
        int textWidth = (int) paint.measureText(progressStr, 0, textLength);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(progressStr, cirX - textWidth / 2, height / 4 / 2 + cirX, paint);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * postInvalidate lets a background thread request the redraw, where invalidate must be called
     * on the UI thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setOutterCircleColor(int color) {
        outterCircleColor = color;
    }

    public void setInnerCircleColor(int color) {
        innerCircleColor = color;
    }
}
