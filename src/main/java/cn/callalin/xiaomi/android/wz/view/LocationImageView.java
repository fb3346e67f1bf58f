/*
 * Draws a red dot at the view's centre with the location string below it, over a flat background
 * that setMapView sets. Until setMapView gives a non-null string only the image itself is drawn;
 * the string is drawn as given and never parsed into coordinates. All sizes scale with display
 * density.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A small map of one place, given as "longitude,latitude": the place is marked in the middle with
 * its coordinates (no map tiles can be had here; the Baidu map stand-in draws none either).
 */
public class LocationImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String location;

    public LocationImageView(Context context) {
        super(context);
    }

    public LocationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMapView(String location) {
        this.location = location;
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
        // invalidate makes onDraw run again with the new text.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (location == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 8 * density, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text baseline sits 24 dp below the centre, which is 72 px at density 3, clear of the
        // 8 dp dot.
        canvas.drawText(location, getWidth() / 2f, getHeight() / 2f + 24 * density, paint);
    }
}
