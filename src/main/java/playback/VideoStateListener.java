/*
 * Callback like VideoCompleteListener's state method, except that each PlayState comes with the
 * VideoConfig of the segment it applies to.
 */
package playback;

import cn.callalin.android.video.manager.PlayState;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * A video view's state changes with the segment (head ad, video, tail) they belong to.
 */
public interface VideoStateListener {

    void onStateChanged(PlayState state, CallalinVideoView.VideoConfig config);
}
