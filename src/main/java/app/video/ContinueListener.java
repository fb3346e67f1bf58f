/*
 * Answers the positive button of the mobile-network dialog. It carries the view, url, group id and
 * source flag of the play that was held back. It records the permission through VideoPlayer and
 * then passes those same four values to VideoPlayer.playOrResume.
 */
package app.video;

import android.content.DialogInterface;

import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * "Continue" on the mobile network question: not asked again, and the video plays.
 */
public class ContinueListener implements DialogInterface.OnClickListener {

    public final CallalinVideoView videoView;
    public final String url;
    public final String groupId;
    public final boolean networkSource;

    public ContinueListener(CallalinVideoView videoView, String url, String groupId, boolean networkSource) {
        this.videoView = videoView;
        this.url = url;
        this.groupId = groupId;
        this.networkSource = networkSource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        VideoPlayer.allowMobileNetwork();
        VideoPlayer.playOrResume(videoView, url, groupId, networkSource);
    }
}
