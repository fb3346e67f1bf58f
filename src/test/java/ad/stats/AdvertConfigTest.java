/*
 * Tests the AdvertConfig singleton: its getters return defaults until the remote config
 * preferences hold advert settings. After those are written, the first getter call loads them in
 * the background, and both the getters and a new AdOptions then give the loaded values.
 */
package ad.stats;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The advert settings of the remote config: unloaded until the app has them, then read in the
 * background and given to each new ad's options.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class AdvertConfigTest {

    /**
     * INSTANCE outlives each test, so its private fields are put back to their unloaded values
     * through reflection; without this, a later test would see the loaded settings.
     */
    @After
    public void forgetLoadedValues() throws Exception {
        set("toleranceRate", -1.0F);
        set("imageTextThreshold", 0.0F);
        set("keepDownloadSecond", 0L);
        set("testDriveTabHot", false);
    }

    private static void set(String name, Object value) throws Exception {
        Field field = AdvertConfig.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(AdvertConfig.INSTANCE, value);
    }

    @Test
    public void settingsLoadOnceTheRemoteConfigHoldsThemAndServeNewAdOptions() throws Exception {
        // The -1 from getProgress is the unloaded toleranceRate that the teardown restores.
        assertEquals(-1.0F, AdvertConfig.INSTANCE.getProgress(), 0);
        assertEquals(172800L, AdvertConfig.INSTANCE.getStartTime());

        // commit() writes synchronously, so the values are in the preferences before the load
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("core_remote_config", Context.MODE_PRIVATE).edit()
                .putString("advert_config", "{\"data\":{\"tolerance_rate\":0.3,\"image_text_threshold\":0.6,"
                        + "\"keep_download_second\":100}}")
                .putBoolean("testdrive_tab_hot", true)
                .commit();
        // The first read starts the load (in the background).
        AdvertConfig.INSTANCE.getProgress();
        Field keep = AdvertConfig.class.getDeclaredField("keepDownloadSecond");
        keep.setAccessible(true);
        // Polls at most 100 times at 20 ms, about 2 s, and takes a positive keepDownloadSecond as
        // the sign that the load finished; if it never does, the asserts below fail.
        for (int i = 0; i < 100 && (Long) keep.get(AdvertConfig.INSTANCE) <= 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0.3F, AdvertConfig.INSTANCE.getProgress(), 1e-6);
        assertEquals(0.6F, AdvertConfig.INSTANCE.getRatio(), 1e-6);
        assertEquals(100L, AdvertConfig.INSTANCE.getStartTime());
        // The JSON carries no end time, so getEndTime keeps its default.
        assertEquals(172800L, AdvertConfig.INSTANCE.getEndTime());
        assertEquals(true, AdvertConfig.INSTANCE.isTestDriveTabHot());

        AdOptions options = new AdOptions();
        assertEquals(0.3F, options.getMaxAspectRatioDif(), 1e-6);
        assertEquals(0.6F, options.getImageTextThreshold(), 1e-6);
    }
}
