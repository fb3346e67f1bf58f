package advert.debug;

import android.view.View;

import image.ImageCache;

public final class PanelOpenClickListener implements View.OnClickListener {

    public static final PanelOpenClickListener INSTANCE = new PanelOpenClickListener();

    private PanelOpenClickListener() {}


    /**
     * Opens the debug panel through the image cache.
     */
    @Override
    public final void onClick(View view) {
        ImageCache.INSTANCE.showDebugPanel();
    }

}
