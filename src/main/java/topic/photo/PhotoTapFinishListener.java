package topic.photo;

import android.view.View;

import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import zoom.PhotoViewHelper;

/**
 * Closes the photo viewer on a single tap anywhere in the photo.
 */
public class PhotoTapFinishListener implements PhotoViewHelper.PhotoTapListener {

    public final ShowPhotoActivity activity;

    public PhotoTapFinishListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        this.activity.finish();
    }
}
