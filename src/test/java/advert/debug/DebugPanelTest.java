/*
 * Drives the debug panel end to end: navigating to the egg address shows a DebugPanel dialog, and
 * its switches, fields and buttons write into the shared debug settings. The SDK reads those back
 * through AdOptions, StartUpManager and AdDebugManager, and turning the debug switch off clears
 * what the panel set.
 */
package advert.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Switch;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import core.AdContext;
import loader.StartUpManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The advert debug panel, opened by the SDK's egg address as the app's pages open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class DebugPanelTest {

    @After
    public void tearDown() {
        // The debug settings come from AdContext and are shared across tests, so the domain, trace
        // and debug flags are reset here.
        DebugSettings settings = AdContext.getDebugSettings();
        settings.setDebugDomain("");
        settings.setTleEnabled(false);
        settings.setDebugEnabled(false);
    }

    @Test
    public void theEggPageSetsTheTestServerAndTheStartUpTimeUntilDebugIsTurnedOff() {
        AdManager.getInstance();
        // A set-up activity is built before navigating, and the panel is found afterwards as the
        // latest dialog Robolectric recorded.
        Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(RedirectUtils.navigate("http://advert.nav.callalin.cn/egg"));
        DebugPanel panel = (DebugPanel) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        Switch debug = (Switch) panel.findViewById(R.id.adsdk__debug_enabled);
        // Opening the egg page has already turned debug on.
        assertTrue(debug.isChecked());

        panel.findViewById(R.id.adsdk__debug_url_reset).performClick();
        assertEquals("http://7892.test.example", ((EditText) panel.findViewById(R.id.adsdk__debug_url)).getText().toString());
        // An AdOptions built after the reset reads the same domain that the field shows.
        assertEquals("http://7892.test.example", new AdOptions.Builder(5).build().getInterfaceDomain());

        EditText time = (EditText) panel.findViewById(R.id.adsdk__debug_startup_time);
        // An empty start-up time sets no override, so getStartUpTime returns its argument 3; "8"
        // then overrides it.
        time.setText("");
        panel.findViewById(R.id.adsdk__debug_startup_time_set).performClick();
        assertEquals(3, StartUpManager.INSTANCE.getStartUpTime(3));
        time.setText("8");
        panel.findViewById(R.id.adsdk__debug_startup_time_set).performClick();
        assertEquals(8, StartUpManager.INSTANCE.getStartUpTime(3));

        ((Switch) panel.findViewById(R.id.adsdk__debug_tle)).setChecked(true);
        assertTrue(AdDebugManager.getInstance().isTraceEnable());

        // Switching debug off turns off both log and trace, makes the debug domain read as null
        // and removes the start-up override, so the result is back to 3.
        debug.setChecked(false);
        assertFalse(AdDebugManager.getInstance().isLogEnable());
        assertFalse(AdDebugManager.getInstance().isTraceEnable());
        assertNull(AdContext.getDebugSettings().getDebugDomain());
        assertEquals(3, StartUpManager.INSTANCE.getStartUpTime(3));
    }
}
