package playback;

import app.player.MediaPlayerApi;

/**
 * What a video view hears from the player it shows.
 */
public interface PlayerListener {

    boolean onBufferingCheck(MediaPlayerApi player, int what, int extra);

    void onVideoFinished(MediaPlayerApi player);

    void onVideoStarted(MediaPlayerApi player);
}
