/*
 * Walks through the insurance calculator as the car screen starts it. fromCarScreen builds the
 * Step1 intent with a plate, a price in ten thousands, the current year as purchase year and an
 * expiry month. Step1 checks the price and plate and chooses the next screen, Step2 takes contact
 * details, Step3 asks the stub server for a quote in the background, and Step4 shows the sold
 * price. Other tests cover the province picker returning its choice to Step1 and the once-a-day
 * prize draw.
 */
package cn.callalin.android.common.chexianjisuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.common.chexian.CheXianDataItem;
import cn.callalin.android.common.chexian.R;
import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import stubserver.StubServerRule;

/**
 * The insurance calculator as the car screen opens it: the car's price and plate go through the
 * steps to a company's quote, worked out by the server from them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CheXianJiSuanTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The purchase year is always the current year, which is what the quote test's discount relies
     * on. The price is a string, so an empty string leaves the form field for the test to fill.
     */
    private static Intent fromCarScreen(String price) {
        return new Intent(RuntimeEnvironment.getApplication(), CheXianJiSuanStep1.class)
                .putExtra("intent_real_carno", "京A12345").putExtra("carPrice", price)
                .putExtra("chexianByeYear", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))
                .putExtra("fromCordova", true).putExtra("expiredMonth", "6");
    }

    @Test
    public void aCarIsQuotedThroughTheSteps() throws Exception {
        CheXianJiSuanStep1 step1 = Robolectric.buildActivity(CheXianJiSuanStep1.class, fromCarScreen("15")).setup().get();
        // The plate prefix label shows the first character of the plate 京A12345.
        assertEquals("京", ((TextView) step1.findViewById(R.id.tv_car_prefix)).getText().toString());
        // The values from the intent pass Step1's checks, so submit goes straight on to Step2.
        step1.findViewById(R.id.btn_submit).performClick();
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(CheXianJiSuanStep2.class.getName(), next.getComponent().getClassName());

        CheXianJiSuanStep2 step2 = Robolectric.buildActivity(CheXianJiSuanStep2.class, next).setup().get();
        ((EditText) step2.findViewById(R.id.et_phonenum)).setText("13800000000");
        ((EditText) step2.findViewById(R.id.et_username)).setText("张三");
        step2.findViewById(R.id.btn_submit).performClick();
        next = shadowOf(step2).getNextStartedActivity();
        assertEquals(CheXianJiSuanStep3.class.getName(), next.getComponent().getClassName());

        CheXianJiSuanStep3 step3 = Robolectric.buildActivity(CheXianJiSuanStep3.class, next).setup().get();
        // This company button starts the quote request; the result screen is started only after
        // the server answers.
        step3.findViewById(R.id.btn_pingan).performClick();
        Intent result = null;
        // Polls up to 100 times, each time sleeping 20 ms of real time and advancing the main
        // looper by 20 ms. This lets the background reply land and be posted, giving it about two
        // seconds before assertNotNull fails.
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            result = shadowOf(step3).getNextStartedActivity();
        }
        assertNotNull(result);
        ArrayList<CheXianDataItem> plans = result.getParcelableArrayListExtra("__data_item_list__");
        assertEquals(3, plans.size());
        // 15 (ten thousands) at 0.8% plus 950, with this year's 15% off: 2150, sold at 1828.
        assertEquals(2150, plans.get(2).getCount());
        // 150000 × 0.8% = 1200, plus 950 gives 2150; 2150 × 0.85 = 1827.5, which comes back as
        // 1828. The full price is carried in the item's count and the sold price in its position.
        assertEquals(1828, plans.get(2).getPosition());

        CheXianJiSuanStep4 step4 = Robolectric.buildActivity(CheXianJiSuanStep4.class, result).setup().get();
        // Step4 reads the same plan list and shows the sold price after ¥.
        assertEquals("¥1828", ((TextView) step4.findViewById(R.id.tv_chexian_result)).getText().toString());
    }

    @Test
    public void aPriceThatIsNoNumberStaysOnTheForm() {
        // The intent gives an empty price, so the text typed into the field is what gets checked.
        // Text that is not a number gives the toast and starts no activity.
        CheXianJiSuanStep1 step1 = Robolectric.buildActivity(CheXianJiSuanStep1.class, fromCarScreen("")).setup().get();
        ((EditText) step1.findViewById(R.id.chexian_price)).setText("十万");
        step1.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的购车价格！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void thePlateMayBeLeftEmpty() {
        CheXianJiSuanStep1 step1 = Robolectric.buildActivity(CheXianJiSuanStep1.class, fromCarScreen("15")).setup().get();
        ((EditText) step1.findViewById(R.id.chexian_carno)).setText("");
        step1.findViewById(R.id.btn_submit).performClick();
        assertEquals(CheXianJiSuanStep2.class.getName(),
                shadowOf(step1).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHundredThousandsAndMoreGoToTheServiceLine() {
        // A price of 120 (ten thousands) skips the normal steps for CheXianJiSuanStepSpecial, and
        // no broadcast is sent along the way.
        CheXianJiSuanStep1 step1 = Robolectric.buildActivity(CheXianJiSuanStep1.class, fromCarScreen("120")).setup().get();
        step1.findViewById(R.id.btn_submit).performClick();
        assertEquals(CheXianJiSuanStepSpecial.class.getName(),
                shadowOf(step1).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void thePlatesProvinceIsPickedFromTheList() {
        CheXianJiSuanStep1 step1 = Robolectric.buildActivity(CheXianJiSuanStep1.class, fromCarScreen("15")).setup().get();
        // Clicking the prefix label opens the province picker and expects a result back.
        step1.findViewById(R.id.tv_car_prefix).performClick();
        Intent pick = shadowOf(step1).getNextStartedActivity();
        assertEquals(SelectCarNumerPrefix.class.getName(), pick.getComponent().getClassName());

        SelectCarNumerPrefix prefixes = Robolectric.buildActivity(SelectCarNumerPrefix.class, pick).setup().get();
        // Each province cell carries its character as its tag, which is how the test finds the 粤
        // cell.
        android.view.View cell = prefixes.findViewById(R.id.panel_center).findViewWithTag("粤");
        cell.performClick();
        assertTrue(prefixes.isFinishing());
        Intent result = shadowOf(prefixes).getResultIntent();
        assertEquals("粤", result.getStringExtra("prefix"));

        // The activities here are built separately, so the test hands the picker's result back to
        // Step1 itself, pairing it with the intent Step1 started.
        shadowOf(step1).receiveResult(pick, android.app.Activity.RESULT_OK, result);
        assertEquals("粤", ((TextView) step1.findViewById(R.id.tv_car_prefix)).getText().toString());
    }

    @Test
    public void thePrizeIsDrawnOnceADay() throws Exception {
        // Step3 is opened with a bare intent; the prize button needs no quote data.
        Intent toStep3 = new Intent(RuntimeEnvironment.getApplication(), CheXianJiSuanStep3.class);
        CheXianJiSuanStep3 step3 = Robolectric.buildActivity(CheXianJiSuanStep3.class, toStep3).setup().get();
        step3.findViewById(R.id.btn_lottery).performClick();
        Intent open = shadowOf(step3).getNextStartedActivity();
        assertEquals(CheXianPrize.class.getName(), open.getComponent().getClassName());

        CheXianPrize prize = Robolectric.buildActivity(CheXianPrize.class, open).setup().get();
        android.view.View result = prize.findViewById(R.id.chexian_prize_result_text);
        // The result text stays hidden until a draw has been made.
        assertEquals(android.view.View.GONE, result.getVisibility());
        prize.findViewById(R.id.chexian_prize_btn).performClick();
        // Polls until prize.checked is set: up to 100 rounds of a 20 ms sleep plus 200 ms of
        // main-looper time.
        for (int i = 0; i < 100 && !prize.checked; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(android.view.View.VISIBLE, result.getVisibility());
        prize.findViewById(R.id.chexian_prize_btn).performClick();
        // A second press on the same day only shows the toast.
        assertEquals("您今天已经抽过奖了，请明天再来。", ShadowToast.getTextOfLatestToast());

        CheXianPrize again = Robolectric.buildActivity(CheXianPrize.class, open).setup().get();
        // A new CheXianPrize instance reads checked as true during setup, so the day's draw is
        // remembered beyond the activity that made it.
        assertTrue(again.checked);
    }
}
