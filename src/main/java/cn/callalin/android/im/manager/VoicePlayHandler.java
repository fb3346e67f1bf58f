/*
 * A voice player contract: set one listener, play a uri, stop it, and ask which uri is playing.
 */
package cn.callalin.android.im.manager;

import android.net.Uri;

/**
 * Plays one voice message at a time and tells its listener when playing starts and stops.
 */
public interface VoicePlayHandler {
    void setPlayListener(OnPlayListener listener);

    void play(Uri uri);

    void stop();

    /** The uri playing; null when nothing is. */
    Uri getPlayUri();

    /**
     * ChatroomFragment chains playback through onFinish: each finish starts the next queued voice.
     */
    interface OnPlayListener {
        void onPlay();

        void onStop();

        void onRestart();

        void onFinish();
    }
}
