/*
 * A single page-indicator dot, drawn either as a filled circle whose colour and size depend on
 * selection (type 1) or as one of two bitmaps (type 2). One of the two setup methods must run
 * before the dot is measured or drawn. Until then the type is 0 and nothing is painted, and type 1
 * draws with the paint that setColorStyle creates. Selection is kept in its own flag, and only a
 * change triggers a redraw.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotView extends View {
    // 类型 1:颜色控制 2:图片控制
    private int dotType;
    // 选中的颜色
    private int selectedColor;
    // 不选中的颜色
    private int notSelectColor;
    private int baseSize;
    private int changeSize;
    private boolean isSelected = false;
    private Paint paint;
    private Bitmap selectedBitmap;
    private Bitmap notSelectedBitmap;

    public DotView(Context context) {
        super(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 颜色控制
     */
    public void setColorStyle(int dotType, int selectedColor, int notSelectColor, int baseSize, int changeSize, boolean selected) {
        this.dotType = dotType;
        this.selectedColor = selectedColor;
        this.notSelectColor = notSelectColor;
        this.baseSize = baseSize;
        this.changeSize = changeSize;
        this.isSelected = selected;

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 图片控制
     */
    public void setBitmapStyle(int dotType, Bitmap selectedBitmap, Bitmap notSelectedBitmap, boolean selected) {
        this.dotType = dotType;
        this.selectedBitmap = selectedBitmap;
        this.notSelectedBitmap = notSelectedBitmap;
        this.isSelected = selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Repaints only on a real change. View's own selected state is left untouched because
        // super is not called.
        if (isSelected != selected) {
            isSelected = selected;
            postInvalidate();
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any type other than 1 or 2 draws nothing. Bitmaps are drawn unscaled at the top-left
        // corner.
        if (dotType == 1) {
            drawColorDot(canvas);
        } else if (dotType == 2) {
            if (isSelected) {
                if (selectedBitmap != null) {
                    canvas.drawBitmap(selectedBitmap, 0, 0, null);
                }
            } else {
                if (notSelectedBitmap != null) {
                    canvas.drawBitmap(notSelectedBitmap, 0, 0, null);
                }
            }
        }

        canvas.save();
    }

    private void drawColorDot(Canvas canvas) {
        // A colour of 0 in either slot suppresses the dot, so fully transparent black cannot be
        // used as a dot colour.
        if (selectedColor == 0 || notSelectColor == 0) {
            return;
        }

        // Example with baseSize 10 and changeSize 4: the centre is at (7, 7). A selected dot has
        // radius 7 and fills 14 px; an unselected one has radius 5.
        int x = (baseSize + changeSize) / 2;
        int y = x;
        int radius = baseSize / 2;

        if (isSelected) {
            paint.setColor(selectedColor);
            radius = x;
            canvas.drawCircle((float) x, (float) y, (float) radius, paint);
        } else {
            paint.setColor(notSelectColor);
            radius = baseSize / 2;
            canvas.drawCircle((float) x, (float) y, (float) radius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (dotType == 1) {
            // The 6 px added to the selected diameter leaves room to the right and below; the
            // example sizes give 20 by 20.
            int width = baseSize + changeSize + 6;
            int height = width;
            this.setMeasuredDimension(width, height);
        } else if (dotType == 2) {
            // Type 2 takes the selected bitmap's size, so that bitmap must be set. Other types
            // keep the size from super.onMeasure.
            this.setMeasuredDimension(selectedBitmap.getWidth(), selectedBitmap.getHeight());
        }
    }
}
