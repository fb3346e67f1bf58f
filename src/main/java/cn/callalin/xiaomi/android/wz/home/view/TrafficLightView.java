/*
 * Draws three lights (green left, yellow centre, red right) and, over them, a gray stadium-shaped
 * outline that is traced in step with a 0–100 progress. setUiType and updateProgress set the mode,
 * the progress and which light is lit. startAnimation then cycles the lights every 300 ms until
 * the mode becomes FINISHED or RESET. computeLayout runs on each layout and derives the light
 * centres, the arc boxes and the progress split that onDraw relies on, so drawing depends on
 * layout having run.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DensityUtils;

public class TrafficLightView extends View {
    private static final int lightRadius = DensityUtils.dp2px(6.5f);
    private static final int lightGap = DensityUtils.dp2px(5f);
    private static final int redColor = Color.parseColor("#FF2323");
    private static final int yellowColor = Color.parseColor("#FAB41F");
    private static final int greenColor = Color.parseColor("#4CC616");
    private static final int grayColor = Color.parseColor("#969696");

    /**
     * The width fits three lights and four gaps, and the height one light and two gaps, each plus
     * 6 px. For example, a radius of 13 px and a gap of 10 px give 124 by 52.
     */
    private static final int DEFAULT_WIDTH = lightRadius * 6 + lightGap * 4 + 6;
    private static final int DEFAULT_HEIGHT = lightRadius * 2 + lightGap * 2 + 6;
    private int progress;
    private UiType uiType;
    /**
     * straightPercent is the progress span of the bottom line and again of the top lines.
     * arcPercent is the span of the two arcs. Twice straightPercent plus arcPercent always equals
     * 100.
     */
    private int straightPercent;
    private int arcPercent;

    private Point redCenter, yellowCenter, greenCenter;
    private Paint circlePaint;
    private boolean isPlaying;
    /**
     * lightState values: 0 lights green, 1 yellow, 2 red, 3 none (all dimmed), 4 all three.
     */
    private int lightState;
    private Paint paint;
    private Rect bounds;
    private RectF leftArc;
    private RectF rightArc;

    public TrafficLightView(Context context) {
        super(context);
        init();
    }

    public TrafficLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        progress = 0;
        lightState = 0;
        uiType = UiType.RESET;
    }

    /**
     * RESET and PREPARE dim every light. REFRESH keeps the current light, which animateStep then
     * advances. Only FINISHED repaints at once; the other modes wait for the next updateProgress
     * or invalidate.
     */
    public void setUiType(UiType uiType) {
        this.uiType = uiType;
        switch (uiType) {
            case RESET:
                lightState = 3;
                break;
            case PREPARE:
                lightState = 3;
                break;
            case REFRESH:
                break;
            case FINISHED:
                lightState = 4;
                invalidate();
                break;
        }
    }

    /**
     * 播放红绿灯
     */
    public void startAnimation() {
        // The guard stops a second call from starting a second chain of posted steps, which would
        // advance the lights twice as fast.
        if (!isPlaying) {
            isPlaying = true;
            animateStep();
        }
    }

    private void animateStep() {
        // Stopping clears isPlaying so that a later startAnimation can begin a new chain.
        if (uiType == UiType.FINISHED || uiType == UiType.RESET) {
            isPlaying = false;
            return;
        }
        // Advancing modulo 3 cycles green, yellow, red. From state 3 the first step lights yellow;
        // from state 4 it lights red.
        lightState = (lightState + 1) % 3;
        invalidate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateStep();
            }
        }, 300);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, and the view always takes its fixed default
        // size.
        setMeasuredDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeLayout();
    }

    private void computeLayout() {
        // Neighbouring centres are one diameter plus one gap apart, which leaves exactly one gap
        // between circle edges.
        int centerOffset = lightRadius * 2 + lightGap;
        yellowCenter = new Point(getWidth() / 2, getHeight() / 2);
        greenCenter = new Point(yellowCenter.x - centerOffset, yellowCenter.y);
        redCenter = new Point(yellowCenter.x + centerOffset, yellowCenter.y);

        // bounds is inset by 1 px. leftArc and rightArc are squares of the bounds height at its
        // two ends and form the rounded sides of the outline.
        bounds = new Rect(1, 1, getWidth() - 1, getHeight() - 1);
        leftArc = new RectF(bounds.left, bounds.top, bounds.left + bounds.height(), bounds.bottom);
        rightArc = new RectF(bounds.width() - bounds.height(), bounds.top, bounds.width(), bounds.bottom);

        float arcPerimeter = (float) (Math.PI * bounds.height() / 2);
        float linePerimeter = (bounds.width() - bounds.height()) * 2;

        // Worked example with width 124 and height 52: bounds are 122 by 50, arcPerimeter is about
        // 78.5, linePerimeter is 144, straightPercent is (int)35.3 = 35 and arcPercent is 30. So
        // progress 0–35 draws the bottom line, 35–65 the arcs and 65–100 the top lines.
        straightPercent = (int) (arcPerimeter * 100 / (arcPerimeter + linePerimeter));
        arcPercent = 100 - straightPercent * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawYellowLight(canvas);
        drawGreenLight(canvas);
        drawRedLight(canvas);
        // The outline is drawn last so it lies over the lights.
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        if (progress <= 0) {
            return;
        }
        paint.setColor(grayColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        drawBottomLine(canvas, progress);
        drawArcs(canvas, progress);
        drawTopLines(canvas, progress);
    }

    private void drawBottomLine(Canvas canvas, int progress) {
        float startX, endX;
        float lineY = bounds.bottom;
        // Using the sizes above, halfLineWidth is 36 and the centre x is 62. Progress 17 gives
        // startX = 62 - 36*17/35 = 45 in integer math, and endX = 122 - 45 = 77. The line grows
        // outward from the middle until, from progress 35 on, it spans 25 to 97.
        int halfLineWidth = (bounds.width() - bounds.height()) / 2;
        if (progress >= straightPercent) {
            startX = bounds.height() / 2;
        } else {
            startX = yellowCenter.x - (halfLineWidth * progress / straightPercent);
        }
        endX = bounds.width() - startX;
        canvas.drawLine(startX, lineY, endX, lineY, paint);
    }

    private void drawTopLines(Canvas canvas, int progress) {
        float startX, endX;
        float halfLineWidth = (bounds.width() - bounds.height()) / 2;

        startX = bounds.height() / 2;
        // Past 65 the two top segments grow from the outer ends toward the middle. Progress 100
        // gives 35*36/35 = 36, the full half length, and the clamp holds it there. At 100 the
        // right segment starts at the centre x instead.
        float halfWidth = (progress - straightPercent - arcPercent) * halfLineWidth / straightPercent;
        if (halfWidth <= 0) {
            return;
        }
        if (halfWidth >= halfLineWidth) {
            halfWidth = halfLineWidth;
        }
        float startX2, endX2, lineY;
        startX2 = progress >= 100 ? yellowCenter.x : bounds.width() - startX - halfWidth;
        endX2 = bounds.width() - startX;
        endX = 1 + (startX + halfWidth);
        lineY = bounds.top;
        canvas.drawLine(startX, lineY, endX, lineY, paint);
        canvas.drawLine(startX2, lineY, endX2, lineY, paint);
    }

    private void drawArcs(Canvas canvas, int progress) {
        if (progress <= straightPercent) {
            return;
        }
        // Integer division applies: progress 50 gives 15*180/30 = 90 degrees. Angles run clockwise
        // from three o'clock. The left arc sweeps from the bottom up its left side, and the right
        // arc ends at the bottom, so both grow from the bottom toward the top.
        float angle = (progress - straightPercent) * 180 / arcPercent;
        if (angle > 180) {
            angle = 180;
        }
        canvas.drawArc(leftArc, 90, angle, false, paint);
        canvas.drawArc(rightArc, 90 - angle, angle, false, paint);
    }

    private void drawYellowLight(Canvas canvas) {
        circlePaint.setColor(yellowColor);
        // A lit light is fully opaque. The others are drawn at alpha 50, so they stay visible but
        // dim; the same rule applies to all three lights.
        if (lightState == 1 || lightState == 4) {
            circlePaint.setAlpha(255);
        } else {
            circlePaint.setAlpha(50);
        }
        canvas.drawCircle(yellowCenter.x, yellowCenter.y, lightRadius, circlePaint);
    }

    private void drawRedLight(Canvas canvas) {
        circlePaint.setColor(redColor);
        if (lightState == 2 || lightState == 4) {
            circlePaint.setAlpha(255);
        } else {
            circlePaint.setAlpha(50);
        }
        canvas.drawCircle(redCenter.x, redCenter.y, lightRadius, circlePaint);
    }

    private void drawGreenLight(Canvas canvas) {
        circlePaint.setColor(greenColor);
        if (lightState == 0 || lightState == 4) {
            circlePaint.setAlpha(255);
        } else {
            circlePaint.setAlpha(50);
        }
        canvas.drawCircle(greenCenter.x, greenCenter.y, lightRadius, circlePaint);
    }


    public void updateProgress(int progress, boolean playAnimation) {
        // FINISHED and REFRESH pin progress to 100 so the outline stays complete, ignoring the
        // given value. FINISHED does not repaint here. RESET changes nothing.
        if (uiType == UiType.FINISHED) {
            this.progress = 100;
            lightState = 4;
        } else if (uiType == UiType.REFRESH) {
            this.progress = 100;
            if (playAnimation) {
                startAnimation();
            }
        }
        if (uiType == UiType.PREPARE) {
            this.progress = progress;
            // In PREPARE, the pulled distance picks the light: up to 30 lights none, 31–60 green,
            // 61–90 yellow, and above 90 red. postInvalidate allows the call to come from any
            // thread.
            if (this.progress > 30 && this.progress <= 60) {
                lightState = 0;
            } else if (this.progress > 60 && this.progress <= 90) {
                lightState = 1;
            } else if (this.progress > 90) {
                lightState = 2;
            } else {
                lightState = 3;
            }
            postInvalidate();
        }
    }

    public enum UiType {
        RESET, PREPARE, REFRESH, FINISHED
    }

    /**
     * An immutable float pair holding one light's centre.
     */
    private static final class Point {
        private final float x;
        private final float y;

        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
