/*
 * Opens the debug log group for the ad currently shown in the debug panel.
 */
package advert.debug;

import android.view.View;

import cn.callalin.android.sdk.advert.bean.Ad;

import core.AdContext;

public final class AdIdClickListener implements View.OnClickListener {

    public final DebugPanel panel;

    public AdIdClickListener(DebugPanel panel) {
        this.panel = panel;
    }


    @Override
    public final void onClick(View view) {
        Ad ad = DebugPanel.getCurrentAd(panel);
        // With no current ad, id 0 is passed.
        AdContext.INSTANCE.getDebugSettings().openAdLogGroup(
                ad == null ? 0L : ad.getId()
        );
    }
}
