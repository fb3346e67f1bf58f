/*
 * A singleton that holds one MediaPlayer at a time. play stops and releases any current player,
 * then prepares a new one asynchronously for the url. Each MediaPlayer callback asks listenersOf
 * whether its player is still the current one; a player already replaced gets an empty list, so
 * its stale prepare, completion or error reaches nobody. Completion and errors copy the listeners,
 * call stop and only then notify, so a listener may start new audio from its callback while still
 * being told.
 */
package cn.callalin.android.saturn.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one topic audio at a time. Listeners are kept per url and hear when it starts, fails and
 * ends; starting another url stops the one playing.
 */
public class AudioPlayer {

    public interface PlayListener {
        void onPlay();

        void onError(Exception e);

        void onComplete();
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer mediaPlayer;
    private String playingUrl;
    /**
     * Listeners of playingUrl only; stop clears them all.
     */
    private final List<PlayListener> listeners = new ArrayList<>();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void play(final String url, PlayListener listener) {
        // Stopping first releases the old player and clears its listeners, so they never hear
        // about the new url.
        stop();
        playingUrl = url;
        if (listener != null) {
            listeners.add(listener);
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // If play started another url before this prepare finished, this player is no
                // longer current and the loop runs over an empty list.
                for (PlayListener l : listenersOf(player)) {
                    l.onPlay();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                List<PlayListener> done = listenersOf(player);
                stop();
                for (PlayListener l : done) {
                    l.onComplete();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(player, new IllegalStateException("audio error " + what + "/" + extra));
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            fail(player, e);
        }
    }

    /** The listener no longer hears about this url. */
    public synchronized void removeListener(String url, PlayListener listener) {
        // Only the current url's listeners are searched; a listener of a url no longer playing was
        // already dropped by stop.
        if (url != null && url.equals(playingUrl)) {
            listeners.remove(listener);
        }
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingUrl = null;
        listeners.clear();
    }

    /** The listeners of the player if it is still the one playing, else none. */
    private synchronized List<PlayListener> listenersOf(MediaPlayer player) {
        return player == mediaPlayer ? new ArrayList<>(listeners) : new ArrayList<PlayListener>();
    }

    private void fail(MediaPlayer player, Exception e) {
        List<PlayListener> failed = listenersOf(player);
        stop();
        for (PlayListener l : failed) {
            l.onError(e);
        }
    }
}
