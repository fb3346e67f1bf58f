/*
 * Callback reporting a video view's PlayState changes and its position against the total duration,
 * both given as long values.
 */
package playback;

import cn.callalin.android.video.manager.PlayState;

/**
 * A video view's state changes and playback position.
 */
public interface VideoCompleteListener {

    void onStateChanged(PlayState state);

    void onProgress(long position, long duration);
}
