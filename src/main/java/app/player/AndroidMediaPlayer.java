/*
 * Wraps one android.media.MediaPlayer whose listeners all point back at this object and are
 * relayed to the owner's PlayerListener or InfoListener. Two flags gate the calls: prepared, set
 * in onPrepared and cleared by reset, and stopped, set once by stop, after which the player is
 * released and every method does nothing or returns zero or false. reset followed by prepare loads
 * the same url again, and buffer progress is remembered from the buffering callback.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

import app.util.ThreadUtils;

/**
 * {@link MediaPlayerApi} on Android's MediaPlayer: loading starts at once and playback starts when
 * the source is prepared. A local source counts as fully buffered.
 */
public class AndroidMediaPlayer implements MediaPlayerApi, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Only getBufferPercent reads it: a source that isn't from the network always reports 100.
     */
    private final boolean networkSource;
    private final String url;
    /**
     * Set by reset, which clears the data source; prepare then has to set the url again before
     * prepareAsync.
     */
    private boolean sourceCleared;
    private PlayerListener listener;
    private InfoListener infoListener;
    /**
     * True from onPrepared until the next reset; together with stopped it gates start, pause,
     * seek, size, position and duration.
     */
    private boolean prepared;
    /**
     * Once true the MediaPlayer has been released; nothing sets it back to false.
     */
    private boolean stopped;
    private int bufferPercent;

    public AndroidMediaPlayer(String url, boolean networkSource) {
        this.networkSource = networkSource;
        this.url = url;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        try {
            mediaPlayer.setDataSource(url);
            // Returns at once; onPrepared arrives later and starts playback unless stop came
            // first.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // The owner hears of a source that can't be opened as of any other playback error.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // If stop ran while the source was preparing, playback isn't started.
        if (!stopped) {
            mp.start();
            // The size is known once prepared; the size callback also comes when it changes.
            if (listener != null && mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                listener.onVideoSizeChanged(this);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChanged(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer the error wasn't handled, and it then calls
        // onCompletion as well; that is also the result with no listener set.
        return listener != null && listener.onError(this, what, extra);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion(this);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Stays 0 until the first buffering update arrives.
        bufferPercent = percent;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // False, as with no info listener set, leaves the event unhandled.
        return infoListener != null && infoListener.onInfo(this, what, extra);
    }

    @Override
    public void start() {
        if (isValid()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (isValid()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        // A second stop would touch a released player, so it returns early.
        if (stopped) {
            return;
        }
        stopped = true;
        // MediaPlayer.stop is only allowed once prepared, so it is skipped while preparing;
        // release works in any state.
        if (prepared) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    @Override
    public void reset() {
        // After stop the player is released, so reset does nothing.
        if (!stopped) {
            prepared = false;
            mediaPlayer.reset();
            // reset leaves MediaPlayer idle with no source; prepare reads this flag to set the url
            // again.
            sourceCleared = true;
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (!stopped) {
            mediaPlayer.setVolume(mute ? 0F : 1F, mute ? 0F : 1F);
        }
    }

    @Override
    public void prepare() {
        if (!stopped && !prepared) {
            // Only after a reset; otherwise the source set in the constructor is still in place.
            if (sourceCleared) {
                try {
                    mediaPlayer.setDataSource(url);
                    sourceCleared = false;
                } catch (IOException e) {
                    // Reported through the same path as a playback error; sourceCleared stays
                    // true, so a later prepare tries setDataSource again.
                    onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    return;
                }
            }
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (isValid()) {
            mediaPlayer.seekTo(msec);
        }
    }

    @Override
    public int getVideoWidth() {
        return isValid() ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return isValid() ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public boolean isPlaying() {
        return isValid() && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isLooping() {
        // Only stopped is checked here, not prepared.
        return !stopped && mediaPlayer.isLooping();
    }

    @Override
    public boolean isValid() {
        return prepared && !stopped;
    }

    @Override
    public int getBufferPercent() {
        // Example: a local file reports 100 even before preparing has finished.
        return networkSource ? bufferPercent : 100;
    }

    @Override
    public long getCurrentPosition() {
        // 0 before onPrepared and after stop, so callers can ask for the position at any time.
        return isValid() ? mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        return isValid() ? mediaPlayer.getDuration() : 0L;
    }

    @Override
    public void setSurface(Surface surface) {
        if (!stopped) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        this.infoListener = listener;
    }
}
