/*
 * Starts the module's starter page with a base URL, then follows a relative recommend-list link
 * through the shared PageNavigator and reads which page it started. recommendList does that whole
 * round trip for one query string, and the one test calls it twice, once with a numeric type and
 * once without. The @After hook resets the navigator's base URL because the navigator is a single
 * instance for the process, so the base this class sets would otherwise stay in place for later
 * tests.
 */
package cn.callalin.bitauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.activity.PageNavigator;
import cn.callalin.bitauto.buycarguide.LabelRecommendCarActivity;
import cn.callalin.xiaomi.android.XiaomiApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The module's link page: started with a base URL it sets it for the links and closes at once, so
 * a relative recommend-list link opens the label recommendations of its type and says it was
 * handled; one whose type is no number opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class BitAutoActivityStarterActivityTest {

    /** The navigator is the app's one: other tests' links resolve without a base. */
    @After
    public void clearBase() {
        PageNavigator.getInstance().setBaseUrl(null);
    }

    /** What a relative link to the recommendations starts, after the starter set the links' base. */
    public static Intent recommendList(String query) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BitAutoActivityStarterActivity.class);
        start.putExtra("baseURL", "http://bitauto.nav.callalin.cn");
        // setup() runs the starter's lifecycle through resume; it must already be finishing when
        // setup returns, which shows it takes the base and closes without waiting on anything.
        assertTrue(Robolectric.buildActivity(BitAutoActivityStarterActivity.class, start).setup().get().isFinishing());
        // A fresh plain activity is built so that its shadow can be asked for the intent the
        // navigation starts.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        // The link has no scheme or host, so it can only resolve against the base the starter has
        // just set; the query string is appended unchanged.
        boolean handled = PageNavigator.getInstance().navigate("recommend-list?" + query);
        // getNextStartedActivity takes the intent from the queue, so a second call here would
        // return null.
        Intent started = shadowOf(current).getNextStartedActivity();
        // the link says it was handled when, and only when, it opened the page
        assertEquals(started != null, handled);
        // An unresolvable link returns null, which the test checks with assertNull.
        return started;
    }

    @Test
    public void aRelativeRecommendLinkOpensItsLabelsCars() {
        // recommendType=1 resolves to label 51, level suv and the title 精选suv in the started
        // intent; from and fromid are passed along but not checked.
        Intent intent = recommendList("recommendType=1&from=push&fromid=7");
        assertEquals(LabelRecommendCarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(51, intent.getIntExtra("labelId", 0));
        assertEquals("suv", intent.getStringExtra("level"));
        assertEquals("精选suv", intent.getStringExtra("recommendType"));

        // A type that is not a number makes navigate return false and start nothing, so the helper
        // returns null.
        assertNull(recommendList("recommendType=suv"));
    }
}
