/*
 * Drives the club page under Robolectric against a stub server. Each test fills the server's
 * "community.clubs" and "community.topics" lists, then builds the page from an intent that carries
 * NormalClubParams, and polls until the asynchronous loads reach the views. Topic rows are read
 * through LabelMainActivityTest.shownTopics, which waits for an exact count. The talent list is
 * checked by building its container page from the intent the club page recorded, since Robolectric
 * records started activities without starting them.
 */
package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.fragment.TalentListFragment;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * A club's page: its launch goes to the channel page; the page itself (opened with its params)
 * shows the club, its notices and talent card (a tap lists the talents) over the newest and the
 * jinghua topics; a new intent without params leaves the page as it is; a club id that isn't one
 * closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ClubMainActivityTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for each test method.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private static JSONObject user(String id, String name) {
        JSONObject user = new JSONObject();
        user.put("userId", id);
        user.put("name", name);
        return user;
    }

    /**
     * Every topic goes to club 366, with an author named after its id. Here attr is what separates
     * the tabs: topic 2, published with attr 1, is the only one the jinghua tab shows.
     */
    private void publish(int topicId, int attr) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", topicId);
        topic.put("clubId", 366);
        topic.put("topicType", 100);
        topic.put("title", "话题" + topicId);
        topic.put("attr", attr);
        topic.put("author", user("u" + topicId, "车友" + topicId));
        server.server().list("community.topics").add(topic);
    }

    /**
     * The page is built straight from this intent, because launch itself only goes to
     * ChannelDetailActivity. The club name here is what the intent carries.
     */
    private static Intent page(long clubId) {
        return new Intent().putExtra("__club_params__", new ClubMainActivity.NormalClubParams(clubId, "速腾车友会"));
    }

    @Test
    public void showsTheClubWithItsTalentsAndTopicsByTab() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClubMainActivity.launch(host, 366, "速腾车友会");
        assertEquals(ChannelDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        JSONObject club = new JSONObject();
        club.put("clubId", 366);
        club.put("name", "速腾车友会");
        club.put("desc", "速腾车主的家");
        JSONObject notice = new JSONObject();
        notice.put("topicId", 9);
        notice.put("title", "版规");
        JSONArray notices = new JSONArray();
        notices.add(notice);
        club.put("noticeList", notices);
        club.put("leader", user("u0", "老会长"));
        JSONArray managers = new JSONArray();
        managers.add(user("u8", "管理一"));
        club.put("managers", managers);
        server.server().list("community.clubs").add(club);
        publish(1, 0);
        publish(2, 1);

        final ClubMainActivity activity = Robolectric.buildActivity(ClubMainActivity.class, page(366)).setup().get();
        // In the newest tab topic 2 comes before topic 1, and the count of 2 is waited for rather
        // than read at once.
        assertEquals(2, LabelMainActivityTest.shownTopics(activity, 2).get(0).getTopicId());
        // The header is found as the parent of the talent card, so the notice container is looked
        // up in that same header.
        final ViewGroup header = (ViewGroup) activity.findViewById(R.id.club_talent).getParent();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Runs pending main-looper tasks on each poll, so results posted back from the
                // loads reach the views before they are read.
                shadowOf(Looper.getMainLooper()).idle();
                // Waits for the leader's name on the talent card and for one notice row, matching
                // the one notice in noticeList.
                return ((TextView) header.findViewById(R.id.club_talent)).getText().toString().contains("老会长")
                        && ((ViewGroup) header.findViewById(R.id.tieba_main_infos_contain)).getChildCount() == 1;
            }
        });

        header.findViewById(R.id.club_talent).performClick();
        // The tap only records an intent, and that intent names the fragment class the container
        // page should show.
        Intent talents = shadowOf(activity).getNextStartedActivity();
        assertEquals(TalentListFragment.class.getName(), talents.getStringExtra("__fragment__"));
        // Built from the recorded intent, because Robolectric does not start the talent page on
        // its own.
        final FragmentContainerActivity hall = Robolectric.buildActivity(FragmentContainerActivity.class, talents).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows are expected: the leader and the one manager.
                return ((ListView) hall.getSupportFragmentManager().findFragmentById(R.id.container).getView()).getCount() == 2;
            }
        });
        // Row 1 is the manager, shown as the role, two spaces and the name.
        assertEquals("管理员  管理一", ((ListView) hall.getSupportFragmentManager().findFragmentById(R.id.container).getView())
                .getItemAtPosition(1));

        // The jinghua tab leaves only topic 2, the one published with attr 1.
        header.findViewById(R.id.tab_jinghua).performClick();
        assertEquals(2, LabelMainActivityTest.shownTopics(activity, 1).get(0).getTopicId());
    }

    @Test
    public void aNewIntentWithoutParamsKeepsThePage() throws Exception {
        publish(1, 0);
        ActivityController<ClubMainActivity> controller = Robolectric.buildActivity(ClubMainActivity.class, page(366)).setup();
        // Waits for the first load, so the check after the new intent compares against a list that
        // was already shown.
        LabelMainActivityTest.shownTopics(controller.get(), 1);

        // An intent without the params extra is refused with a toast, and the page is not
        // reloaded.
        controller.newIntent(new Intent());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LabelMainActivityTest.shownTopics(controller.get(), 1).get(0).getTopicId());
    }

    @Test
    public void aClubIdThatIsNoneClosesThePage() {
        // Only create() is run: club id 0 is rejected there, and the page is already finishing
        // before it would start.
        ClubMainActivity activity = Robolectric.buildActivity(ClubMainActivity.class, page(0)).create().get();
        assertEquals("非法的版块ID", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
