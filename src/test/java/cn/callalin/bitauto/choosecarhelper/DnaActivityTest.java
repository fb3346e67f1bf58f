/*
 * Walks the DNA questionnaire from DnaStartActivity through every DnaActivity page in Robolectric,
 * with no server, and checks that the answers land in UserDnaInfoPrefs. Each question is answered
 * by clicking a view in the fragment the pager's adapter gives for that page. The main looper is
 * idled after each click, so the page turn and the stored answer happen before the next check.
 * Each activity is built from the intent its predecessor started.
 */
package cn.callalin.bitauto.choosecarhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import com.solvino.qichebaojia.lib.app.dna.DnaStartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The DNA car helper as the car library opens it: the start page's "开始测试" opens the question
 * pages, one page per question, starting at the first; each answer is kept and turns to the next
 * question, the last opens the user's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class DnaActivityTest {

    /** The answers are kept in one object for the process: the next test starts with none. */
    @After
    public void forgetTheAnswers() {
        // Every answer is set to an empty string and then saved, so the next test's answers start
        // blank.
        UserDnaInfoPrefs.from().setGender("").setPriceRange("").setEra("").setPlanUse("").setJob("").setPlanMonth("").save();
    }

    @Test
    public void startOpensTheQuestionPagesWhichLeadToTheUsersDetails() {
        DnaStartActivity start = Robolectric.buildActivity(DnaStartActivity.class,
                DnaStartActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Lets posted layout work run before the start button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        start.findViewById(R.id.start_test_button).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(DnaActivity.class.getName(), next.getComponent().getClassName());
        // The start page closes itself when it opens the questions, so back does not return to it.
        assertTrue(start.isFinishing());

        DnaActivity dna = Robolectric.buildActivity(DnaActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = dna.findViewById(R.id.view_pager);
        // The pager has one page per DnaPage value.
        assertEquals(DnaFragment.DnaPage.values().length, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // each answer turns to the next question; the last opens the user's details
        int[] answers = {R.id.layoutMale, R.id.tvTwenty, R.id.tv1990, R.id.tvThree, R.id.tvIt, R.id.tvOne};
        for (int page = 0; page < answers.length; page++) {
            assertEquals(page, pager.getCurrentItem());
            // instantiateItem gives the fragment for that position, so its view can be found and
            // clicked.
            Fragment question = (Fragment) pager.getAdapter().instantiateItem(pager, page);
            question.getView().findViewById(answers[page]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(UserInfoActivity.class.getName(), shadowOf(dna).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dna.isFinishing());
        // "1" and "15-20" are the stored codes for the layoutMale and tvTwenty answers clicked
        // above.
        assertEquals("1", UserDnaInfoPrefs.from().getGender());
        assertEquals("15-20", UserDnaInfoPrefs.from().getPriceRange());
    }
}
