/*
 * Shared switch listener that copies the switch's checked state into the test database setting of
 * the global debug settings.
 */
package advert.debug;

import android.widget.CompoundButton;

import core.AdContext;

public final class TestDbSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final TestDbSwitchListener INSTANCE = new TestDbSwitchListener();

    private TestDbSwitchListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AdContext.INSTANCE.getDebugSettings().setTestDbEnabled(b);
    }
}
