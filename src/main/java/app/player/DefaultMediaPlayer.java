/*
 * Treats the source as a network one when URLUtil.isNetworkUrl accepts the url (http or https), so
 * only those report real buffering progress.
 */
package app.player;

import android.webkit.URLUtil;

/**
 * The player for systems before API 16: Android's MediaPlayer, a network source told by its url.
 */
public class DefaultMediaPlayer extends AndroidMediaPlayer {

    public DefaultMediaPlayer(String url) {
        super(url, URLUtil.isNetworkUrl(url));
    }
}
