/*
 * Stand-in for the PhotoView library (uk.co.senab.photoview), which Maven Central does not serve:
 * an ImageView that shows the whole picture; the library's pinch zoom is not rebuilt.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
