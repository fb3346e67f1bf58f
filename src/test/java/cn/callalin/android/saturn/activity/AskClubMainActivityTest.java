/*
 * Seeds asks into community.topics for club 366 and opens AskClubMainActivity with AskClubParams,
 * then counts rows in the adapter of the CommonFetchMoreFragment in R.id.container. A new intent
 * and a recreate are both driven through the ActivityController, and each is followed by a wait
 * for the fresh count. Because asks are added between the first load and the new intent, a changed
 * count can only come from a new request.
 */
package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The ask club's page: its asks, newest first, again from the server when the page is opened
 * anew or recreated; without its params the page says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class AskClubMainActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Builds one ask in club 366 with topic type 105, taking its title and author from the id. For
     * example, ask(3) has title "提问3" and author u3.
     */
    private void ask(int topicId) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", topicId);
        topic.put("clubId", 366);
        topic.put("topicType", 105);
        topic.put("title", "提问" + topicId);
        JSONObject author = new JSONObject();
        author.put("userId", "u" + topicId);
        topic.put("author", author);
        server.server().list("community.topics").add(topic);
    }

    /**
     * Each poll idles the main looper and looks the fragment up again from the activity it was
     * given, so nothing stale is kept. The adapter is checked for null because it does not exist
     * before the first load has landed.
     */
    private static void waitForAsks(final AskClubMainActivity activity, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                CommonFetchMoreController controller = ((CommonFetchMoreFragment) activity.getSupportFragmentManager()
                        .findFragmentById(R.id.container)).getController();
                return controller.getAdapter() != null && controller.getAdapter().getDataList().size() == count;
            }
        });
    }

    @Test
    public void showsTheAsksAndReloadsThemWhenOpenedAgain() throws Exception {
        ask(1);
        ask(2);
        Intent intent = new Intent().putExtra("__club_params__", new ClubMainActivity.AskClubParams(366, "问答"));
        ActivityController<AskClubMainActivity> controller = Robolectric.buildActivity(AskClubMainActivity.class, intent).setup();
        waitForAsks(controller.get(), 2);

        // The third ask is added after the first load, so reaching 3 rows proves newIntent fetched
        // from the server again.
        ask(3);
        controller.newIntent(intent);
        waitForAsks(controller.get(), 3);
    }

    @Test
    public void keepsItsClubWhenRecreated() throws Exception {
        ask(1);
        Intent intent = new Intent().putExtra("__club_params__", new ClubMainActivity.AskClubParams(366, "问答"));
        ActivityController<AskClubMainActivity> controller = Robolectric.buildActivity(AskClubMainActivity.class, intent).setup();
        // Recreating makes a new activity from saved state; one row showing means the club params
        // survived and the asks were loaded again.
        controller.recreate();
        waitForAsks(controller.get(), 1);
    }

    @Test
    public void withoutItsParamsThePageSaysSo() {
        AskClubMainActivity activity = Robolectric.buildActivity(AskClubMainActivity.class).setup().get();
        // Idling runs what the page posted before the tip text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("参数错误", ((LoadingDataTipsView) activity.findViewById(R.id.loading_tips)).getTipsText());
    }
}
