/*
 * Keeps pull-to-close off while the photo is zoomed in: on each scale change it disables
 * pull-close above scale 1 and enables it at 1 or below.
 */
package topic.photo;

import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import zoom.PhotoViewHelper;

import uk.co.senab.photoview.PhotoView;

public class PhotoScaleListener implements PhotoViewHelper.PhotoScaleListener {

    public final PhotoView photoView;
    public final ShowPhotoActivity activity;

    public PhotoScaleListener(ShowPhotoActivity activity, PhotoView photoView) {
        this.activity = activity;
        this.photoView = photoView;
    }

    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        // Reads the view's overall scale, not the scaleFactor argument; for example, 1.5 disables
        // pull-close and exactly 1.0 enables it.
        if (photoView.getScale() > 1f) {
            ShowPhotoActivity.getPullCloseLayout(activity).setPullCloseEnable(false);
        } else {
            ShowPhotoActivity.getPullCloseLayout(activity).setPullCloseEnable(true);
        }
    }
}
