/*
 * Drives the FloatWindowManager singleton's showBuoy in its three create modes on a resumed
 * activity. With no overlay request stored, the first show starts OverlayPermissionActivity, which
 * opens the system overlay settings. When that screen returns, it records the request and
 * finishes, the buoy is added as smallWindow, and WindowStateHelper reports it shown. Tests that
 * store "overlay_request" in the "buoy_overlay" preferences beforehand go straight to adding. Hide
 * choices live in BuoyHideEventStore, keyed by app id and package. Results arrive through the main
 * looper, hence the idles. Both singletons are reset after each test.
 */
package buoy.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import buoy.overlay.OverlayHelper;
import buoy.overlay.OverlayPermissionActivity;
import buoy.position.BuoyPositionStore;
import cn.callalin.android.core.config.CallalinApplication;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;
import com.huawei.appmarket.component.buoycircle.impl.view.FloatWindowSmallView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * The floating buoy shown over a game's screen: the first show asks for drawing over other apps
 * and then adds the buoy; a buoy the user hid stays away unless forced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class FloatWindowManagerTest {

    @After
    public void forgetTheBuoy() throws Exception {
        FloatWindowManager.instance = null;
        Field store = BuoyPositionStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
    }

    private static Activity foregroundHost() {
        // setup() takes the activity through to resumed, so it is in the foreground when showBuoy
        // runs.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void firstShowAsksForTheOverlayAndThenAddsTheBuoy() {
        Activity host = foregroundHost();
        // The first argument is the app id that the hide store is keyed by, together with the
        // package name.
        AppInfo app = new AppInfo("10086", "cp1", host.getPackageName());

        FloatWindowManager.getInstance().showBuoy(host, app, FloatWindowManager.CREATE_MODE_SHOW);

        // While it waits for the permission, the manager reports a show request but has no window
        // yet.
        assertTrue(FloatWindowManager.getInstance().isRequestShow());
        Intent ask = shadowOf(host).getNextStartedActivity();
        assertEquals(OverlayPermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertNull(FloatWindowManager.getInstance().smallWindow);

        ActivityController<OverlayPermissionActivity> controller =
                Robolectric.buildActivity(OverlayPermissionActivity.class, ask).setup();
        ShadowActivity permission = shadowOf(controller.get());
        ShadowActivity.IntentForResult settings = permission.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // A cancelled answer still leads to the buoy being added, as the asserts below show.
        permission.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The request is now recorded, so later shows skip the permission activity.
        assertNotNull(OverlayHelper.getInstance().getOverlayRequest(host));
        assertTrue(controller.get().isFinishing());
        assertNotNull(FloatWindowManager.getInstance().smallWindow);
        assertTrue(WindowStateHelper.getInstance().isSmallWindowShown());
        // Placed at the default: the left edge, a quarter down the screen.
        assertEquals(0, FloatWindowManager.getInstance().layoutParams.x);

        // Removal is only seen after the main looper is idled.
        FloatWindowManager.getInstance().removeSmallBuoyWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FloatWindowManager.getInstance().smallWindow);
        assertFalse(WindowStateHelper.getInstance().isSmallWindowShown());
    }

    @Test
    public void theRedPointShowsOnlyWhenTheServerAsksForIt() {
        Activity host = foregroundHost();
        AppInfo app = new AppInfo("10086", "cp1", host.getPackageName());
        // This stores the overlay request record up front, so showBuoy adds the buoy directly.
        host.getSharedPreferences("buoy_overlay", 0).edit().putString("overlay_request", "1").commit();

        // Without an app market new enough to ask, the red state is hidden.
        FloatWindowManager.getInstance().showBuoy(host, app, FloatWindowManager.CREATE_MODE_SHOW);
        shadowOf(Looper.getMainLooper()).idle();
        FloatWindowSmallView buoy = FloatWindowManager.getInstance().smallWindow;
        // The red point is the buoy view's child at index 1.
        View redPoint = buoy.getChildAt(1);
        assertEquals(View.GONE, redPoint.getVisibility());

        // A server answer whose isNeedRed is 1 makes the red point VISIBLE once the looper runs.
        FloatWindowManager.getInstance().parseBuoyRedInfo("{\"isNeedRed\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, redPoint.getVisibility());
    }

    @Test
    public void aDefaultHiddenBuoyStaysAwayUntilForced() {
        Activity host = foregroundHost();
        AppInfo app = new AppInfo("10086", "cp1", host.getPackageName());
        host.getSharedPreferences("buoy_overlay", 0).edit().putString("overlay_request", "1").commit();

        FloatWindowManager.getInstance().showBuoy(host, app, FloatWindowManager.CREATE_MODE_DEFAULT_HIDE);
        shadowOf(Looper.getMainLooper()).idle();
        // Default-hide mode saves hide mode 1 for this app id and package and adds no window.
        assertEquals(1, BuoyHideEventStore.getInstance().getHideMode(host, "10086", host.getPackageName()));
        assertNull(FloatWindowManager.getInstance().smallWindow);

        // Shown the same way again: the saved hide holds.
        FloatWindowManager.getInstance().showBuoy(host, app, FloatWindowManager.CREATE_MODE_DEFAULT_HIDE);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FloatWindowManager.getInstance().smallWindow);

        // Force-show clears the saved hide event and adds the window despite it.
        FloatWindowManager.getInstance().showBuoy(host, app, FloatWindowManager.CREATE_MODE_FORCE_SHOW);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BuoyHideEventStore.getInstance().hasHideEvent(host, app));
        assertNotNull(FloatWindowManager.getInstance().smallWindow);
    }
}
