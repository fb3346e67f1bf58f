/*
 * Callback interface for reporting a player's playback position and duration.
 */
package app.video;

import app.player.MediaPlayerApi;

public interface ProgressListener {
    void onPlayProgress(MediaPlayerApi player,
                    long position,
                    long duration);
}
