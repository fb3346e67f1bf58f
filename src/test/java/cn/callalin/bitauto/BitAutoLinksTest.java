/*
 * Checks that once the application class has started, the car prices module's links are registered
 * with the shared PageNavigator. Each test builds a plain activity, navigates to a link and
 * inspects the next started intent. The DNA test writes answers into UserDnaInfoPrefs before
 * navigating and clears them in finally, because those answers last for the whole process and
 * would change where other tests' DNA helper opens.
 */
package cn.callalin.bitauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.activity.PageNavigator;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.choosecarhelper.DnaFragment;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.xiaomi.android.XiaomiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start initialises the car prices module, so its links open its pages: a serial's link
 * from a push or an article opens the serial page; both DNA links open the DNA helper at the first
 * question left open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class BitAutoLinksTest {

    @Test
    public void aSerialLinkOpensTheSerialPage() {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        // The absolute web link carries the serial id as csid; from=push is accepted but not
        // checked.
        assertTrue(PageNavigator.getInstance().navigate("http://bitauto.nav.callalin.cn/car-serial/view?csid=21&from=push"));
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals(SerialActivity.class.getName(), next.getComponent().getClassName());
        // The serial id arrives as an int extra; the default of 0 would show that the extra was
        // missing.
        assertEquals(21, next.getIntExtra(SerialActivity.EXTRA_SERIAL_ID, 0));
    }

    @Test
    public void theDnaLinksOpenTheHelperAtItsFirstOpenQuestion() {
        // Gender "1" answers the first question and the empty price range leaves the price open,
        // so both links should land on PRICE.
        UserDnaInfoPrefs.from().setGender("1").setPriceRange("").save();
        try {
            // The custom scheme link and the web link go through the same checks, so both must
            // resolve to the same helper page.
            for (String link : new String[]{"mc-bitauto://bitAutoOpenDna?from=push&fromid=7",
                    "http://bitauto.nav.callalin.cn/dna/view?from=push&fromid=7"}) {
                Activity current = Robolectric.buildActivity(Activity.class).setup().get();
                assertTrue(PageNavigator.getInstance().navigate(link));
                // dnaQuestion builds DnaActivity from the captured intent and returns the pager's
                // current item, which is compared with the PRICE ordinal.
                assertEquals(DnaFragment.DnaPage.PRICE.ordinal(),
                        BitAutoMainFragmentTest.dnaQuestion(shadowOf(current).getNextStartedActivity()));
            }
        } finally {
            // Clearing the gender alone is enough to send the next helper back to its first
            // question.
            UserDnaInfoPrefs.from().setGender("").save();
        }
    }
}
