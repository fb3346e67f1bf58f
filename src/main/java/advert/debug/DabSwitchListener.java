/*
 * Shared switch listener that copies the switch's checked state into the dab setting of the global
 * debug settings.
 */
package advert.debug;

import android.widget.CompoundButton;

import core.AdContext;

public final class DabSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final DabSwitchListener INSTANCE = new DabSwitchListener();

    private DabSwitchListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AdContext.INSTANCE.getDebugSettings().setDabEnabled(b);
    }
}
