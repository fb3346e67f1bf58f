/*
 * Shared switch listener that copies the switch's checked state into the tle setting of the global
 * debug settings.
 */
package advert.debug;

import android.widget.CompoundButton;

import core.AdContext;

public final class TleSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final TleSwitchListener INSTANCE = new TleSwitchListener();

    private TleSwitchListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AdContext.INSTANCE.getDebugSettings().setTleEnabled(b);
    }

}
