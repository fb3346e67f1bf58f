/*
 * Works in two passes on the activity's handler: the first pass plays the capture sound, takes the
 * white mask off the window and posts this same task again 100 ms later; the second pass writes
 * the screen shot to a file and opens the system chooser with it.
 */
package cn.callalin.android.core.activity;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;

import java.io.File;

/**
 * A screen shot to share: first the white flash with the shutter sound goes, then the screen is
 * saved under the cache's "share" folder and offered to the system's share targets with the text.
 */
final class ShareScreenTask implements Runnable {

    private final HTML5WebView activity;
    /**
     * A one-element array, so the pass flag is shared with whoever holds the same array; false
     * means the flash pass has not run yet.
     */
    private final boolean[] flashDone;
    private final View maskView;
    private final WindowManager windowManager;
    private final String imagePrefix;
    private final String shareContent;

    ShareScreenTask(HTML5WebView activity, boolean[] flashDone, View maskView, WindowManager windowManager,
                    String imagePrefix, String shareContent) {
        this.activity = activity;
        this.flashDone = flashDone;
        this.maskView = maskView;
        this.windowManager = windowManager;
        this.imagePrefix = imagePrefix;
        this.shareContent = shareContent;
    }

    @Override
    public void run() {
        if (!flashDone[0]) {
            flashDone[0] = true;
            activity.soundPool.play(activity.captureSoundId, 1f, 1f, 0, 0, 1f);
            windowManager.removeView(maskView);
            // Posting again instead of going on at once gives the window time to redraw without
            // the mask before the second pass captures the screen.
            activity.handler.postDelayed(this, 100);
            return;
        }
        // Falls back to the internal cache when getExternalCacheDir returns null.
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir()
                : activity.getCacheDir(), "share");
        dir.mkdirs();
        // The millisecond time keeps each shot's name distinct, e.g. prefix "topic" gives
        // topic_<millis>.jpg.
        File imageFile = new File(dir, imagePrefix + "_" + System.currentTimeMillis() + ".jpg");
        activity.takeScreenShot(imageFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // The file is handed out as a content URI under the authority "<package>.fileprovider",
        // and the read grant below lets the chosen app open it.
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
