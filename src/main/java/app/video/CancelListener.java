/*
 * Answers the negative button of the mobile-network dialog: the dialog always closes, and the
 * bound video view goes back to PlayState.none without anything being started.
 */
package app.video;

import android.content.DialogInterface;

import cn.callalin.android.video.manager.PlayState;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * "Cancel" on the mobile network question: the view stays idle.
 */
public class CancelListener implements DialogInterface.OnClickListener {

    public final CallalinVideoView videoView;

    public CancelListener(CallalinVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A null view only skips the state change; the dialog is still dismissed.
        if (videoView != null) {
            videoView.changeState(PlayState.none);
        }
    }
}
