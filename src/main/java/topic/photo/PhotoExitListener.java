package topic.photo;

import android.view.View;

import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import zoom.PhotoViewHelper;

/**
 * Tap listener that finishes the photo activity, the same behaviour as PhotoTapFinishListener.
 */
public class PhotoExitListener implements PhotoViewHelper.PhotoTapListener {

    public final ShowPhotoActivity activity;

    public PhotoExitListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
