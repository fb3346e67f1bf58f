/*
 * Tests the shared debug settings directly: stored id overrides, the spam-protection switch, the
 * debug domain and blocked space ids count only while the debug flag is on. AdBlockChecker uses
 * the blocked list to stop a request.
 */
package advert.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.priv.util.debug.data.StartUpMode;
import core.AdContext;
import request.AdRequestParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The rules of the advert debug settings: what counts outside debug mode, the id overrides, the
 * blocked spaces and the stored flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class DebugSettingsImplTest {

    /**
     * One instance from AdContext serves every test, so each value a test stores is undone in
     * tearDown.
     */
    private final DebugSettings settings = AdContext.getDebugSettings();

    @After
    public void tearDown() {
        // Debug is on while the override, block and domain are cleared, as the tests store them,
        // and off at the end; the debuggable flag set on the application info is removed as well.
        settings.setDebugEnabled(true);
        settings.setOriginalId(7, 0);
        settings.setAdBlacked(12, false);
        settings.setSpamProtection(true);
        settings.setDebugDomain("");
        settings.setDebugEnabled(false);
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Test
    public void outsideDebugModeTheStoredDebugValuesDoNotCount() {
        settings.setDebugEnabled(true);
        settings.setOriginalId(7, 70);
        settings.setSpamProtection(false);
        settings.setDebugDomain("http://test.sample.example");
        settings.setStartUpMode(StartUpMode.AUTO);
        settings.setDebugEnabled(false);

        assertFalse(settings.isDebugMode());
        assertEquals(7, settings.getOriginalId(7));
        assertTrue(settings.isSpamProtectionOn());
        assertNull(settings.getDebugDomain());
        // With debug off, the start-up mode is the only value here that still reads back as
        // stored.
        assertEquals(StartUpMode.AUTO, settings.getStartUpMode());
        settings.setAdBlacked(12, true);
        // Blocking a space while debug is off leaves the list empty.
        assertEquals(Collections.<Long>emptyList(), settings.getBlackedAdIds());
    }

    @Test
    public void anOverrideOfAnIdIsKeptOnlyForPositiveIdsAndANonPositiveOneRemovesIt() {
        settings.setDebugEnabled(true);

        // Overriding id 7 with 70 returns true and stores the pair under the key "OID:7".
        assertTrue(settings.setOriginalId(7, 70));
        assertEquals(70, settings.getOriginalId(7));
        assertEquals(Long.valueOf(70), settings.getOidOverrides().get("OID:7"));
        // A zero override removes the entry, so id 7 maps to itself again; an id of 0 is refused
        // with false and stores nothing.
        assertTrue(settings.setOriginalId(7, 0));
        assertEquals(7, settings.getOriginalId(7));
        assertFalse(settings.setOriginalId(0, 5));
        assertTrue(settings.getOidOverrides().isEmpty());
    }

    @Test
    public void anUnreadableStoredFlagIsOff() {
        // A stored flag that cannot be read, here "%%", counts as off, and setDebugEnabled(true)
        // overwrites it.
        RuntimeEnvironment.getApplication().getSharedPreferences("__sbd_flg_", Context.MODE_PRIVATE)
                .edit().putString("_dbe_", "%%").commit();
        assertFalse(settings.isDebugMode());
        settings.setDebugEnabled(true);
        assertTrue(settings.isDebugMode());
    }

    @Test
    public void aBlockedSpaceIsStoppedBeforeItsRequestOnlyInADebugBuild() {
        settings.setDebugEnabled(true);
        settings.setAdBlacked(12, true);
        AdBlockChecker checker = new AdBlockChecker(settings);

        // The app info is not yet marked debuggable, so this request for the blocked space 12
        // passes.
        checker.onBeforeRequest(new AdRequestParams(new AdOptions.Builder(12).build()));

        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(Collections.singletonList(12L), settings.getBlackedAdIds());
        // Space 13 is not blocked and passes; space 12 must now throw a RuntimeException that
        // names the space.
        checker.onBeforeRequest(new AdRequestParams(new AdOptions.Builder(13).build()));
        try {
            checker.onBeforeRequest(new AdRequestParams(new AdOptions.Builder(12).build()));
            fail("a blocked space must not be requested");
        } catch (RuntimeException e) {
            assertEquals("Ad 12 Blocked", e.getMessage());
        }
    }
}
