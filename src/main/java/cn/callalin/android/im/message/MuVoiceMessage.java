/*
 * Voice content. The local recording uri and the duration are set only through create, since
 * neither has a setter, while the upload uri stays null until setRemoteUri is called.
 */
package cn.callalin.android.im.message;

import android.net.Uri;

/**
 * A voice message: the recording on the device, its length in seconds, and where it was uploaded.
 */
public class MuVoiceMessage extends MuMessageContent {
    private Uri uri;
    /**
     * The length in seconds, as the class comment gives it; it is not checked against the
     * recording.
     */
    private int duration;
    private Uri remoteUri;

    /**
     * ChatroomFragment's serial playback later passes this uri to the player.
     */
    public static MuVoiceMessage create(Uri uri, int duration) {
        MuVoiceMessage message = new MuVoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }
}
