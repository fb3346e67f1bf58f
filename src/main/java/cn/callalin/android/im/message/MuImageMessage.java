/*
 * Image message content that holds three independent uris with plain accessors, each null until
 * set. The thumbnail and picture fields hold the kind of pair ImageUtils.obtainImageAndThumb
 * returns: a cached thumbnail file uri first, then the original file's uri.
 */
package cn.callalin.android.im.message;

import android.net.Uri;

/**
 * An image message: the picture on the device, its thumbnail, and where it was uploaded.
 */
public class MuImageMessage extends MuMessageContent {
    private Uri localUri;
    private Uri thumbUri;
    private Uri remoteUri;

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }
}
