/*
 * Shared switch listener that writes the switch's checked state to the debug-enabled setting of
 * the global debug settings.
 */
package advert.debug;

import android.widget.CompoundButton;

import core.AdContext;

public final class DebugEnabledSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final DebugEnabledSwitchListener INSTANCE = new DebugEnabledSwitchListener();

    private DebugEnabledSwitchListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AdContext.INSTANCE.getDebugSettings().setDebugEnabled(b);
    }
}
