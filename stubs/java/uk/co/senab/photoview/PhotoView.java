/*
 * Stand-in for the PhotoView library (uk.co.senab.photoview), which Maven Central does not serve:
 * an ImageView that shows the whole picture and tells a listener of taps; the library's pinch
 * zoom is not rebuilt.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** A tap on the picture goes to the listener, with where it landed. */
    public void setOnViewTapListener(final PhotoViewAttacher.OnViewTapListener listener) {
        if (listener == null) {
            setOnTouchListener(null);
            return;
        }
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every finger lift counts as a tap here, even after a drag, while the library
                // reports only confirmed single taps.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    listener.onViewTap(v, event.getX(), event.getY());
                }
                return true;
            }
        });
    }
}
