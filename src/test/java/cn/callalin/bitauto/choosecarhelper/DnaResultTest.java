package cn.callalin.bitauto.choosecarhelper;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * The DNA helper after its question pages, as they open it: the user's details (a missing name is
 * refused), the result page with the serials of the stand-in's catalogue in the asked price range
 * (10-20万: 朗逸 and 速腾) with the used cars of that range and the profile posted, the summary page it opens, whose budget opens the
 * price question to modify (a new range is kept and the question closes); and the DNA dialog of
 * the car prices page before, after and halfway through the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class DnaResultTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    private static void profile(String gender, String priceRange) {
        UserDnaInfoPrefs.from().setGender(gender).setPriceRange(priceRange).setPriceRangeText(priceRange + "万")
                .setEra(gender).setEraText("90后").setPlanUse(gender).setPlanUseText("2人")
                .setJob(gender).setJobText("白领").setPlanMonth(gender).setPlanMonthText("1个月内")
                .setUserName("").setMobile("").save();
    }

    /** The answers are kept in one object for the process: the next test starts with none. */
    @After
    public void forgetTheAnswers() {
        profile("", "");
    }

    @Test
    public void detailsThenResultThenSummary() throws Exception {
        profile("1", "10-20");
        OtherPrefs.from().setGotFreeAssurance(false).save();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                UserInfoActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());

        ((EditText) info.findViewById(R.id.etUserName)).setText("张三");
        ((EditText) info.findViewById(R.id.etMobile)).setText("13800138000");
        info.findViewById(R.id.btnSubmit).performClick();
        assertTrue(info.isFinishing());
        Intent result = shadowOf(info).getNextStartedActivity();
        assertEquals(DnaResultActivity.class.getName(), result.getComponent().getClassName());

        DnaResultActivity resultPage = Robolectric.buildActivity(DnaResultActivity.class, result).setup().get();
        ViewPager pager = resultPage.findViewById(R.id.resultViewPager);
        // the two serials, then the closing page
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // and the used cars of that price range
        ViewPager usedCars = resultPage.findViewById(R.id.ershouViewPager);
        waitUntil(() -> usedCars.getAdapter() != null);
        // 唐 and 速腾 on a page of their own, then the closing page
        assertEquals(2, usedCars.getAdapter().getCount());
        assertEquals(View.VISIBLE, resultPage.findViewById(R.id.layoutErshouCheContainer).getVisibility());
        assertEquals(1, server.server().list("dnaUsers").size());
        // the free insurance offer goes out with the details once
        waitUntil(() -> server.server().list("dnaInsurance").size() == 1);

        resultPage.findViewById(R.id.layoutInfo).performClick();
        Intent summary = shadowOf(resultPage).getNextStartedActivity();
        assertEquals(DnaSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // its endless animations, in a window, ask for a frame at each step, and each frame moves
        // the test's clock past their next step: an idle would never end, so no window is given
        DnaSummaryActivity summaryPage = Robolectric.buildActivity(DnaSummaryActivity.class, summary)
                .create().start().postCreate(null).resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button budget = summaryPage.findViewById(R.id.btnBudget);
        assertEquals("10-20万", budget.getText().toString());
        budget.performClick();
        Intent modify = shadowOf(summaryPage).getNextStartedActivity();
        assertTrue(modify.getBooleanExtra(DnaActivity.EXTRA_FROM_MODIFY, false));
        assertEquals(DnaFragment.DnaPage.PRICE.ordinal(), modify.getIntExtra(DnaActivity.EXTRA_INIT_POSITION, -1));
        DnaActivity price = Robolectric.buildActivity(DnaActivity.class, modify).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        price.findViewById(R.id.tvTwenty).performClick();
        assertEquals("15-20", UserDnaInfoPrefs.from().getPriceRange());
        assertTrue(price.isFinishing());
    }

    /** The profile posted as the result page does, with no callback: the server has it and no error is logged. */
    @Test
    public void aProfilePostedWithoutACallbackLogsNoError() {
        ShadowLog.clear();
        new BitautoDnaHttpController(true).buildGender("1").buildMin("10").buildMax("20").loadDnaPostResultData(null);
        assertEquals(1, server.server().list("dnaUsers").size());
        assertTrue(ShadowLog.getLogsForTag("Exception").isEmpty());
    }

    @Test
    public void dialogAsksForTheTestThenShowsAPick() throws Exception {
        profile("", "");
        Activity host = Robolectric.buildActivity(CarlibTestSupport.Host.class).setup().get();
        DnaGuideAndResultDialog guide = new DnaGuideAndResultDialog(host);
        guide.show();
        guide.findViewById(R.id.start_test_button).performClick();
        assertFalse(guide.isShowing());
        assertEquals(DnaActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        profile("1", "10-20");
        final boolean[] dismissed = {false};
        DnaGuideAndResultDialog pick = new DnaGuideAndResultDialog(host);
        pick.setOnDismissListener(new DnaGuideAndResultDialog.OnDismissListener() {
            @Override
            public void onDissmiss(DnaGuideAndResultDialog dialog) {
                dismissed[0] = true;
            }
        });
        pick.show();
        TextView name = pick.findViewById(R.id.car_name_view);
        waitUntil(() -> name.getText().length() > 0);
        String first = name.getText().toString();
        assertTrue(first.equals("朗逸") || first.equals("速腾"));
        pick.findViewById(R.id.start_test_again_button).performClick();
        assertFalse(first.equals(name.getText().toString()));
        assertEquals(View.VISIBLE, pick.findViewById(R.id.serial_view).getVisibility());
        pick.findViewById(R.id.close_view).performClick();
        assertTrue(dismissed[0]);

        // half answered: the header asks to finish the test, at the first question left open
        profile("1", "");
        DnaGuideAndResultDialog unfinished = new DnaGuideAndResultDialog(host);
        unfinished.show();
        assertTrue(((TextView) unfinished.findViewById(R.id.dna_info_submit_status)).getText().toString().startsWith("完善您的买车DNA"));
        unfinished.findViewById(R.id.user_info_view).performClick();
        assertFalse(unfinished.isShowing());
        Intent test = shadowOf(host).getNextStartedActivity();
        assertEquals(DnaActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(DnaFragment.DnaPage.PRICE.ordinal(), test.getIntExtra(DnaActivity.EXTRA_INIT_POSITION, -1));
    }
}
