/*
 * When run, loads a photo by calling ShowPhotoActivity.loadPhoto with the activity, photo URL,
 * progress view and photo view reached through its PhotoLoadCallback.
 */
package topic.photo;

import cn.callalin.android.saturn.activity.ShowPhotoActivity;

public class PhotoRefreshRunnable implements Runnable {
    public final PhotoLoadCallback holder;

    public PhotoRefreshRunnable(PhotoLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ShowPhotoActivity.loadPhoto(holder.this$2.this$1.this$0,
                holder.this$2.this$1.photoUrl,
                holder.this$2.this$1.progressView,
                holder.this$2.this$1.val$photoView);
    }
}
