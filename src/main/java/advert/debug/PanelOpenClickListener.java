/*
 * Shared click listener that builds an Egg with all three arguments null and calls its showFor on
 * each click.
 */
package advert.debug;

import android.view.View;

import cn.callalin.android.sdk.advert.egg.Egg;

public final class PanelOpenClickListener implements View.OnClickListener {

    public static final PanelOpenClickListener INSTANCE = new PanelOpenClickListener();

    private PanelOpenClickListener() {}


    /**
     * Opens the debug panel.
     */
    @Override
    public final void onClick(View view) {
        new Egg(null, null, null).showFor();
    }

}
