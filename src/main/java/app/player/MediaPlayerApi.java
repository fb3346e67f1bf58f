/*
 * AndroidMediaPlayer implements it; events reach the owner through the PlayerListener and
 * InfoListener set here.
 */
package app.player;

import android.view.Surface;

/**
 * One video player: the controls and state the video view and {@code VideoPlayer} use.
 */
public interface MediaPlayerApi {

    void start();

    void pause();

    /**
     * Stops playback for good and frees the player; a stopped player is not played again.
     */
    void stop();

    /**
     * In AndroidMediaPlayer, reset drops both preparation and source; prepare must follow before
     * playing again.
     */
    void reset();

    void setMute(boolean mute);

    void prepare();

    void seekTo(int msec);

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    boolean isLooping();

    /**
     * Prepared and not yet stopped.
     */
    boolean isValid();

    /**
     * 0 to 100; AndroidMediaPlayer reports 100 for any source that isn't from the network.
     */
    int getBufferPercent();

    long getCurrentPosition();

    long getDuration();

    void setSurface(Surface surface);

    void setListener(PlayerListener listener);

    void setOnInfoListener(InfoListener listener);

    interface InfoListener {
        /**
         * True when the event was handled; the result goes back to the underlying player.
         */
        boolean onInfo(MediaPlayerApi player, int what, int extra);
    }
}
