/*
 * Shared switch listener that copies the switch's checked state into the spam protection setting
 * of the global debug settings.
 */
package advert.debug;

import android.widget.CompoundButton;

import core.AdContext;

public final class SpamProtectionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final SpamProtectionSwitchListener INSTANCE = new SpamProtectionSwitchListener();

    private SpamProtectionSwitchListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AdContext.INSTANCE.getDebugSettings().setSpamProtection(b);
    }

}
