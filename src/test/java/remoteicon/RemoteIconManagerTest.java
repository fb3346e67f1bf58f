/*
 * Checks RemoteIconManager.preload against the stub server's welcome theme list, which holds
 * either one entry with a normal and a selected icon URL per tab, or nothing. Preload finishes
 * asynchronously, so the tests pump the main looper while polling
 * RemoteIconManager.getCachedEntity; the second test expects an empty list to leave that cache
 * null.
 */
package remoteicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.qichetoutiao.lib.home.HomeMoreActionActivity;
import cn.callalin.android.qichetoutiao.lib.home.remote.RemoteIconEntity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The remote tab icons (welcome theme) are fetched for a screen and kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class RemoteIconManagerTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Spins for the given milliseconds, idling the main looper every 20 ms so posted callbacks
     * run; a plain sleep would leave them queued.
     */
    private static void waitFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theThemeOfTheServerIsKept() throws Exception {
        JSONObject theme = new JSONObject();
        // Each of the five tabs gets a plain URL and a key with a "Selected" suffix whose URL ends
        // in _on, matching entity fields such as communitySelected.
        for (String tab : new String[]{"homePage", "video", "carType", "discovery", "community"}) {
            theme.put(tab, "http://icons.sample.example/" + tab + ".png");
            theme.put(tab + "Selected", "http://icons.sample.example/" + tab + "_on.png");
        }
        serverRule.server().list("welcomeThemes").add(theme);
        HomeMoreActionActivity activity = Robolectric.buildActivity(HomeMoreActionActivity.class).setup().get();

        RemoteIconManager.preload(activity);
        RemoteIconEntity cached = null;
        // Polls up to 100 times at 50 ms each, about five seconds, and stops as soon as an entity
        // is cached.
        for (int i = 0; i < 100 && cached == null; i++) {
            waitFor(50);
            cached = RemoteIconManager.getCachedEntity();
        }

        assertEquals("http://icons.sample.example/video.png", cached.video);
        assertEquals("http://icons.sample.example/community_on.png", cached.communitySelected);
    }

    @Test
    public void noThemeClearsTheKeptOne() throws Exception {
        HomeMoreActionActivity activity = Robolectric.buildActivity(HomeMoreActionActivity.class).setup().get();

        RemoteIconManager.preload(activity);
        // There is nothing to poll for when the cache should stay empty, so the test waits a full
        // second and then checks it.
        waitFor(1000);

        assertNull(RemoteIconManager.getCachedEntity());
    }
}
