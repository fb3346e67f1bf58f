/*
 * Switch listener for one space row in the debug panel. Checking it blacklists the space,
 * unchecking it removes the space from the blacklist, and the row is then redrawn.
 */
package advert.debug;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import core.AdContext;

public final class SpaceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final DebugPanel panel;
    public final Long spaceId;
    public final ViewGroup root;

    public SpaceSwitchListener(DebugPanel panel, Long spaceId, ViewGroup root) {
        this.panel = panel;
        this.spaceId = spaceId;
        this.root = root;
    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AdContext.INSTANCE.getDebugSettings().setAdBlacked(spaceId, isChecked);
        // The row update runs after the setting change, so it sees the new state.
        DebugPanel.updateRow(panel, root);
    }

}
