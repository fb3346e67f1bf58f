/*
 * Shared switch listener that copies the switch's checked state into the blacklist setting of the
 * global debug settings.
 */
package advert.debug;

import android.widget.CompoundButton;

import core.AdContext;

public final class BlacklistSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final BlacklistSwitchListener INSTANCE = new BlacklistSwitchListener();

    private BlacklistSwitchListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AdContext.INSTANCE.getDebugSettings().setBlacklistEnabled(b);
    }
}
