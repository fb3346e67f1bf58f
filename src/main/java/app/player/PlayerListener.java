/*
 * Called by AndroidMediaPlayer from its MediaPlayer callbacks; a source that can't be opened
 * arrives as onError.
 */
package app.player;

/**
 * What a {@link MediaPlayerApi} reports to its owner.
 */
public interface PlayerListener {

    void onVideoSizeChanged(MediaPlayerApi player);

    /**
     * True means handled; false lets MediaPlayer follow with onCompletion.
     */
    boolean onError(MediaPlayerApi player, int what, int extra);

    void onCompletion(MediaPlayerApi player);
}
