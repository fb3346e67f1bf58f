/*
 * Checks the SyritiaManager singleton's two switches: both start on, each setter writes only its
 * own key into the properties of the JupiterCenter manager under SWITCH_KEY, and the values
 * outlive a fresh instance. tearDown clears the static instance so the next test rebuilds it from
 * stored preferences.
 */
package app.syritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.jupiter.JupiterCenter;
import cn.callalin.android.jupiter.JupiterProperties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The personalisation switches: each is kept in the preferences (on until turned off) and passed
 * to the Jupiter property of its own key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SyritiaManagerTest {

    @After
    public void tearDown() {
        // Without this, the next getInstance would return this test's object and its switch
        // values.
        SyritiaManager.instance = null;
    }

    @Test
    public void switchesAreKeptAndPassedToTheirOwnProperty() {
        SyritiaManager manager = SyritiaManager.getInstance();
        assertTrue(manager.isOwnEnabled());
        assertTrue(manager.isThirdEnabled());

        manager.setOwnEnabled(false);
        JupiterProperties properties = JupiterCenter.getDefault()
                .getManager(SyritiaManager.SWITCH_KEY).getProperties();
        assertFalse(manager.isOwnEnabled());
        assertTrue(manager.isThirdEnabled());
        assertEquals(Boolean.FALSE, properties.getProperty(SyritiaManager.OWN_KEY));
        // Only the switch that was set is written; THIRD_KEY stays absent until setThirdEnabled
        // runs.
        assertNull(properties.getProperty(SyritiaManager.THIRD_KEY));

        manager.setThirdEnabled(false);
        manager.setOwnEnabled(true);
        assertEquals(Boolean.TRUE, properties.getProperty(SyritiaManager.OWN_KEY));
        assertEquals(Boolean.FALSE, properties.getProperty(SyritiaManager.THIRD_KEY));

        // Dropping the singleton and rebuilding shows the values come from preferences: own was
        // turned back on, third stayed off.
        SyritiaManager.instance = null;
        SyritiaManager again = SyritiaManager.getInstance();
        assertTrue(again.isOwnEnabled());
        assertFalse(again.isThirdEnabled());
    }
}
