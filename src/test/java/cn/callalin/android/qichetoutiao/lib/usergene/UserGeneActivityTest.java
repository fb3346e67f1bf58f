/*
 * Drives UserGeneActivity under Robolectric against a stub server that setUp seeds with two
 * questions. Each test clicks options, the next button and back, then checks what Preferences
 * holds, what the result page lists, and whether the activity finishes or starts a home activity.
 * The page and option helpers always read the top fragment's view, so they must be called again
 * after every page change rather than kept. Questions arrive off the main thread, so each test
 * first waits for the rows and ends by letting the last load's answer in.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.butchermall.MallTestSupport;
import cn.callalin.android.qichetoutiao.lib.Preferences;
import cn.callalin.android.qichetoutiao.lib.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServerRule;

/** The car DNA questions: answers kept and shown chosen, the result page, the way out, a reopening's own load. */
@RunWith(RobolectricTestRunner.class)
public class UserGeneActivityTest {

    /**
     * JUnit builds a new instance of the class for each test method, so every test gets its own
     * rule object and seeds its own lists.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        // The first key begins with a slash and the second does not; both are read back from
        // Preferences by exactly the key given here, so a choice is stored under the question's
        // key unchanged.
        server.server().list("geneQuestions").add(question("/gene/car_age", "车龄", "一年内", "三年以上"));
        server.server().list("geneQuestions").add(question("gene_budget", "购车预算", "10万以下", "20万以上"));
    }

    /**
     * Each answer string fills text, value and eventValue alike, so the value stored for a choice
     * equals the text shown. For example, question("gene_budget", "购车预算", "10万以下", "20万以上") gives
     * a budget question with two options whose values are those two strings.
     */
    private static JSONObject question(String key, String title, String... answers) {
        JSONArray options = new JSONArray();
        for (String answer : answers) {
            JSONObject option = new JSONObject();
            option.put("text", answer);
            option.put("value", answer);
            option.put("eventValue", answer);
            options.add(option);
        }
        JSONObject question = new JSONObject();
        question.put("key", key);
        question.put("title", title);
        question.put("options", options);
        return question;
    }

    /** The page on top (the pages stand one over another). */
    private static View page(UserGeneActivity activity) {
        // Taking the last fragment relies on the result page being added over the questions rather
        // than replacing them. An empty fragment list would throw IndexOutOfBoundsException.
        java.util.List<android.support.v4.app.Fragment> pages = activity.getSupportFragmentManager().getFragments();
        return pages.get(pages.size() - 1).getView();
    }

    private static View option(UserGeneActivity activity, int question, int answer) {
        ViewGroup questions = (ViewGroup) page(activity).findViewById(R.id.gene_items);
        // The question index picks a row of gene_items and the answer index picks a child of that
        // row's option group. For example, option(activity, 1, 0) is the first budget answer.
        return ((ViewGroup) questions.getChildAt(question).findViewById(R.id.gene_question_options)).getChildAt(answer);
    }

    @Test
    public void answersAreKeptAndTheResultLeadsOut() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserGeneActivity.class);
        // With this entry value the back button already shows on the first page; the splash test
        // leaves it out and gets GONE.
        intent.putExtra("key_from_ENTRY", 2);
        final UserGeneActivity activity = Robolectric.buildActivity(UserGeneActivity.class, intent).setup().get();
        // Polls until both seeded questions have become rows, since the list fills only after the
        // request returns.
        MallTestSupport.waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.gene_items)).getChildCount() == 2);
        // Opened from "my news": the back button shows on the first page already.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gene_btn_left).getVisibility());

        option(activity, 0, 0).performClick();
        option(activity, 0, 1).performClick();
        option(activity, 1, 0).performClick();
        // Two clicks on the same question leave only the later option selected, and the stored
        // value is overwritten with it.
        assertFalse(option(activity, 0, 0).isSelected());
        assertTrue(option(activity, 0, 1).isSelected());
        assertEquals("三年以上", Preferences.getValue("/gene/car_age"));
        assertEquals("10万以下", Preferences.getValue("gene_budget"));

        page(activity).findViewById(R.id.gene_btn_next).performClick();
        // Idling runs the page change that the click posts, so page() below returns the result
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup answers = (ViewGroup) page(activity).findViewById(R.id.gene_items);
        // Each result row joins the question's title and the chosen answer with a full-width
        // colon.
        assertEquals("车龄：三年以上", ((TextView) answers.getChildAt(0)).getText().toString());
        // Back from the result: the questions again, then out.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The first back only pops the result page; the second one finishes the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving by back still marks the gene as finished, yet starts no other activity, unlike
        // the splash path.
        assertTrue(Preferences.isGeneFinished());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        settleLateLoad();

        // The questions change on the server: opened again, the page shows the new load's.
        server.server().list("geneQuestions").clear();
        server.server().list("geneQuestions").add(question("gene_usage", "用车场景", "上下班", "长途"));
        final UserGeneActivity again = Robolectric.buildActivity(UserGeneActivity.class, intent).setup().get();
        MallTestSupport.waitUntil(() -> ((ViewGroup) again.findViewById(R.id.gene_items)).getChildCount() == 1);
        ViewGroup questions = (ViewGroup) page(again).findViewById(R.id.gene_items);
        assertEquals("用车场景", ((TextView) questions.getChildAt(0).findViewById(R.id.gene_question_title)).getText().toString());
    }

    /** Leaving loads the questions once more; its answer is let in before the test ends. */
    private static void settleLateLoad() throws InterruptedException {
        // The sleep gives the background request time to finish, and the idle then runs the
        // callback it posted. A request slower than 300 ms would land after the test.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fromTheSplashTheResultOpensTheHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserGeneActivity.class);
        // The class given as home is what the activity starts once the result is passed; a plain
        // Activity is enough for the check.
        intent.putExtra("key_home_class", Activity.class);
        final UserGeneActivity activity = Robolectric.buildActivity(UserGeneActivity.class, intent).setup().get();
        MallTestSupport.waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.gene_items)).getChildCount() == 2);
        // The splash's first page has no way back.
        assertEquals(View.GONE, activity.findViewById(R.id.gene_btn_left).getVisibility());
        // On this path a back press on the first page is swallowed, and the activity keeps
        // running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The first next press leads to the result page and the second finishes the activity and
        // starts home; the idle between them commits the page change.
        page(activity).findViewById(R.id.gene_btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page(activity).findViewById(R.id.gene_btn_next).performClick();
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity.class.getName(), home.getComponent().getClassName());
        settleLateLoad();
    }
}
