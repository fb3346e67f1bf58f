/*
 * Click listener for a debug panel row that takes its space off the blacklist and then removes
 * that row from the panel.
 */
package advert.debug;

import android.view.View;
import android.view.ViewGroup;

import core.AdContext;

public final class SpaceRefreshClickListener implements View.OnClickListener {

    /**
     * The space whose blacklist entry is cleared on click.
     */
    public final long spaceId;
    public final DebugPanel panel;
    public final ViewGroup containerView;
    public final ViewGroup siblingView;

    public SpaceRefreshClickListener(long spaceId, DebugPanel panel, ViewGroup containerView, ViewGroup siblingView) {
        this.spaceId = spaceId;
        this.panel = panel;
        this.containerView = containerView;
        this.siblingView = siblingView;
    }

    @Override
    public final void onClick(View view) {
        // The setting is cleared before the row is removed from the container view.
        AdContext.INSTANCE.getDebugSettings().setAdBlacked(spaceId, false);
        DebugPanel.removeRow(panel, containerView);
    }
}
