/*
 * Runnable that holds one VideoPlayer and the media player it used before. It releases that media
 * player first and then detaches it from the VideoPlayer.
 */
package app.video;

import app.player.MediaPlayerApi;

/**
 * Frees, off the main thread, the player a {@link VideoPlayer} used before its new attempt.
 */
public class ReleaseTask implements Runnable {

    public final VideoPlayer videoPlayer;
    public final MediaPlayerApi player;

    public ReleaseTask(VideoPlayer videoPlayer, MediaPlayerApi player) {
        this.videoPlayer = videoPlayer;
        this.player = player;
    }

    @Override
    public void run() {
        VideoPlayer.releasePlayer(player);
        VideoPlayer.detach(videoPlayer, player);
    }
}
