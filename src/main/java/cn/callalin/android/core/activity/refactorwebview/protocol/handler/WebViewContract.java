/*
 * Connects a page's album call to the screen that handles it: the WebView side builds an
 * AlbumRequest and passes it, together with the count already selected, to a Callback.
 */
package cn.callalin.android.core.activity.refactorwebview.protocol.handler;

import java.io.Serializable;

/**
 * What the web page asks of the screen that shows it.
 */
public interface WebViewContract {

    interface Callback {
        /** The page asks for photos from the album; {@code selected} it already has. */
        void openAlbum(AlbumRequest request, int selected);
    }

    /**
     * A page's album request ("callalin://.../album?max=9&selected=2&callback=fn($context)"): how many
     * photos it takes at most and the script that gets the chosen photos' addresses.
     */
    class AlbumRequest implements Serializable {
        /**
         * The upper bound includes photos already selected; openAlbum refuses once the selected
         * count reaches it.
         */
        private final int maxCount;
        private final String callback;

        public AlbumRequest(int maxCount, String callback) {
            this.maxCount = maxCount;
            this.callback = callback;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public String getCallback() {
            return callback;
        }
    }
}
