/*
 * Drives the app as a user would start it under Robolectric with native graphics, so Screens can
 * save real pictures. The first test sets up the splash activity and advances the main looper
 * until the splash starts the next activity. It then builds the home activity from that captured
 * intent and checks its two main buttons. The second test checks that picking the city already
 * stored leaves both the shown name and WzConfig.currentCityCode alone.
 */
package cn.callalin.xiaomi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.xiaomi.android.activity.ActivityHome;
import cn.callalin.xiaomi.android.activity.StartActivity;
import cn.callalin.xiaomi.android.wz.config.WzConfig;
import cn.callalin.android.weizhanglib.prefs.CityPreferences;
import cn.callalin.sdk.weizhang.data.City;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stubserver.StubServerRule;

/**
 * The app as a person starts it (README: the start command): the splash, then the home screen,
 * each printed and saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Every test here runs against the rule's stub server.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void splashThenHome() throws Exception {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.show(splash, "1-splash");
        // The splash content's first child must be a LinearLayout whose own first child is the
        // image; the cast fails if the layout changes.
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content.getChildAt(0) instanceof ImageView);

        Intent home = null;
        // Polls up to 100 times, each time advancing the main looper's clock by 100 ms and
        // sleeping 10 ms of real time. That covers up to 10 s of simulated time, and the loop
        // stops at the first started activity.
        for (int i = 0; i < 100 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            home = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash hands on to the home screen", home);
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());

        // Building from the captured intent delivers whatever the splash put into it to the home
        // screen.
        ActivityHome activity = Robolectric.buildActivity(ActivityHome.class, home).setup().get();
        Screens.show(activity, "2-home");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonList).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonManage).getVisibility());
    }

    @Test
    public void choosingTheCityAlreadyChosenChangesNothing() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TextView cityName = home.findViewById(R.id.home_city);
        String shown = cityName.getText().toString();
        // Cleared so that the null check below proves the repeated choice did not write it.
        WzConfig.currentCityCode = null;

        home.findViewById(R.id.buttonList).performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        City same = new City();
        // Uses the same code the preferences already hold, which the home screen should treat as
        // no change.
        same.setCityCode(CityPreferences.getCityCode());
        // receiveResult routes the result to the home activity's onActivityResult as the picker
        // would.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city", same));
        assertNull(WzConfig.currentCityCode);
        assertEquals(shown, cityName.getText().toString());
    }
}
