/*
 * Stand-in for the PhotoView library (uk.co.senab.photoview), which Maven Central does not serve:
 * only the tap listener a PhotoView hands its taps to.
 */
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
