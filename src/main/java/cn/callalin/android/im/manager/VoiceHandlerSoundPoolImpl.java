/*
 * Plays one local audio file at a time through a SoundPool and reports start and stop to an
 * optional listener. play first calls stop, then loads the file, and playback begins only in the
 * load-complete callback. stop clears the uri, unloads the sample, halts the stream and calls
 * onStop. The constructor registers the instance on EventBus, so a PAUSE display event also stops
 * playback. soundId and currentAudio are volatile because the load callback and stop both touch
 * them.
 */
package cn.callalin.android.im.manager;

import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;

import cn.callalin.android.im.event.OnDisplayEvent;
import cn.callalin.android.im.utils.EventBus;

import java.io.File;

public class VoiceHandlerSoundPoolImpl implements VoicePlayHandler {
    VoicePlayHandler.OnPlayListener listener;
    private volatile int soundId;
    private Uri uri;
    private SoundPool soundPool;
    volatile int currentAudio;

    public VoiceHandlerSoundPoolImpl() {
        EventBus.register(this);
        // Room for a single stream, so a new sound never mixes with an older one.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        currentAudio = -1;
    }

    @Override
    public void setPlayListener(VoicePlayHandler.OnPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void play(Uri uri) {
        // Stopping comes before the null check, so play(null) works as stop and still fires
        // onStop.
        stop();
        if (uri == null) {
            return ;
        }
        this.uri = uri;
        // A path with no file on disk loads nothing, but uri keeps the value passed in.
        if (new File(uri.getPath()).exists()) {
            // 加载完成后开始播放
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    if (sampleId > -1) {
                        // Full volume on both channels, priority 0, no loop, normal rate 1.0.
                        currentAudio = pool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
                        if (listener != null) {
                            listener.onPlay();
                        }
                    }
                }
            });
            // Loading runs asynchronously; the id is kept so closePlayer can unload it.
            soundId = soundPool.load(uri.getPath(), 1);
        }
    }

    public VoicePlayHandler.OnPlayListener getListener() {
        return listener;
    }

    public void setListener(VoicePlayHandler.OnPlayListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings(value = "unused")
    public void onEvent(OnDisplayEvent event) {
        if (event.STATUS == OnDisplayEvent.Status.PAUSE) {
            stop();
        }
    }
    @Override
    public void stop() {
        uri = null;
        closePlayer();
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public Uri getPlayUri() {
        return uri;
    }

    private boolean closePlayer() {
        if (soundId > 0) {
            soundPool.unload(soundId);
            // Reset to -1 so a second close skips the unload.
            soundId = -1;
        }
        if (currentAudio > 0) {
            soundPool.stop(currentAudio);
            return true;
        }
        return false;
    }
}
