/*
 * Opens NoSchoolTagFragment in FragmentContainerActivity with TagListParams(0) and checks it
 * against data seeded into the stub server and the state held by SchoolManager and AccountManager.
 * The school comes either from one saved through SchoolManager before opening or, for a signed-in
 * user, from a lookup in the server's schools list. Local broadcasts for a deleted topic and for a
 * topic sent from a draft go through the app's LocalBroadcastManager, and the main looper is idled
 * so the page handles them before the asserts. The logout after each test keeps a signed-in user
 * from carrying over into the next one.
 */
package tag.school;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.StatPreferences;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.stat.oort.data.LogDao;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.draft.DraftManager;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import saturn.facade.TagListParams;
import school.SchoolManager;
import stubserver.StubServerRule;

/**
 * The same-school tag page: without a school it offers the choice and loads nothing; with one it
 * shows the school's topics on the chosen tab, drops a deleted one and counts a published one; the
 * signed-in user's school, once found, is applied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class NoSchoolTagFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
    }

    private static NoSchoolTagFragment open() {
        Application app = RuntimeEnvironment.getApplication();
        // The page is opened as a fragment page, with its arguments built by
        // TagListFragment.newArguments.
        FragmentContainerActivity.startFragment(app, NoSchoolTagFragment.class, "同驾校",
                TagListFragment.newArguments(new TagListParams(0)), true);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        return (NoSchoolTagFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Seeds tag 50 for school code 88 and three topics under it; topic 3 belongs to school 77, so
     * only topics 1 and 2 should appear.
     */
    private void schoolWithTopics() {
        JSONObject tag = new JSONObject();
        tag.put("tagId", 50);
        tag.put("schoolCode", "88");
        tag.put("tagName", "阳光驾校");
        tag.put("logo", "http://img.example/school.png");
        tag.put("topicCount", 3);
        tag.put("memberCount", 40);
        server.server().list("community.tags").add(tag);
        // Each row is {topicId, schoolCode, zanCount}: topic 1 has 9 likes, topic 2 has 5, topic 3
        // has 1.
        int[][] topics = {{1, 88, 9}, {2, 88, 5}, {3, 77, 1}};
        for (int[] t : topics) {
            JSONObject topic = new JSONObject();
            topic.put("topicId", t[0]);
            topic.put("tagId", 50);
            topic.put("schoolCode", t[1]);
            topic.put("clubId", 364);
            topic.put("topicType", 100);
            topic.put("zanCount", t[2]);
            topic.put("title", "驾校话题" + t[0]);
            JSONObject author = new JSONObject();
            author.put("userId", "u" + t[0]);
            author.put("name", "学员" + t[0]);
            topic.put("author", author);
            server.server().list("community.topics").add(topic);
        }
    }

    private static long topicId(NoSchoolTagFragment page, int row) {
        return ((TopicListCommonViewModel) page.adapter.getItem(row)).topicData.getTopicId();
    }

    @Test
    public void withoutASchoolThePageOffersTheChoiceAndLoadsNothing() throws Exception {
        final NoSchoolTagFragment page = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.no_school_container).getVisibility());
        // Without a school, pull-to-refresh is disabled, the bottom bar and share icon are hidden
        // and no rows are loaded.
        assertEquals(PullToRefreshBase.Mode.DISABLED, page.refreshView.getMode());
        assertEquals(View.INVISIBLE, page.bottomView.getVisibility());
        assertEquals(View.GONE, page.shareIcon.getVisibility());
        assertEquals(0, page.adapter.getCount());
    }

    @Test
    public void aStoredSchoolShowsItsTopicsByTabAndLosesADeletedOne() throws Exception {
        schoolWithTopics();
        SchoolInfo school = new SchoolInfo();
        school.setSchoolCode("88");
        school.setName("阳光驾校");
        SchoolManager.saveSchool(school);
        final NoSchoolTagFragment page = open();
        // With the stored school 88, topics 1 and 2 load and the saved school gains tag id 50 from
        // the seeded tag.
        waitUntil(() -> page.adapter.getCount() == 2);
        assertEquals(1L, topicId(page, 0));
        assertEquals(2L, topicId(page, 1));
        assertEquals(50L, SchoolManager.getSchool().getTagId());
        assertEquals(View.GONE, page.getView().findViewById(R.id.no_school_container).getVisibility());
        assertEquals(View.VISIBLE, page.shareIcon.getVisibility());

        ViewGroup tabs = (ViewGroup) page.getView().findViewById(R.id.communityrest__tag_tabs);
        // The tag tabs appear only after loading, so the test waits for both before tapping the
        // second one.
        waitUntil(() -> tabs.getChildCount() == 2);
        tabs.getChildAt(1).performClick();
        // On the second tab the same two topics come back with topic 2 first.
        waitUntil(() -> page.adapter.getCount() == 2 && topicId(page, 0) == 2L);
        assertTrue(tabs.getChildAt(1).isSelected());

        // The deleted-topic broadcast names topic 1 through the __topic_id__ extra; once the
        // looper delivers it only topic 2 remains.
        Intent deleted = new Intent("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        deleted.putExtra("__topic_id__", 1L);
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(deleted);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.adapter.getCount());
        assertEquals(2L, topicId(page, 0));

        // A topic published from a draft is counted for the tag page.
        Intent published = new Intent(DraftManager.ACTION_SEND_TOPIC_SUCCESS);
        // The new topic arrives as JSON under the __json_data__ extra.
        published.putExtra("__json_data__", "{\"topicId\":9,\"topicType\":100}");
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(published);
        shadowOf(Looper.getMainLooper()).idle();
        // The stat log for the device uuid must then contain the tag page's publish-success entry.
        assertTrue(LogDao.queryAll(StatPreferences.getUuid()).toString().contains("标签页－发帖成功"));
    }

    @Test
    public void theSignedInUsersSchoolIsFoundAndApplied() throws Exception {
        schoolWithTopics();
        JSONObject userSchool = new JSONObject();
        userSchool.put("userId", "learner");
        userSchool.put("schoolCode", "88");
        userSchool.put("name", "阳光驾校");
        server.server().list("communityrest.schools").add(userSchool);
        // Signing in as the user "learner" lets the page look up that user's school, code 88, in
        // the communityrest.schools list.
        AuthUser user = JSONObject.parseObject("{\"callalinId\":\"learner\"}", AuthUser.class);
        AccountManager.getInstance().onLoginSucceed(user);

        final NoSchoolTagFragment page = open();
        // SchoolManager is filled in asynchronously; the wait ends once the found school carries
        // tag id 50.
        waitUntil(() -> SchoolManager.getSchool() != null && SchoolManager.getSchool().getTagId() == 50L);
        final View chooser = page.getView().findViewById(R.id.no_school_container);
        waitUntil(() -> chooser.getVisibility() == View.GONE);
        assertEquals("88", SchoolManager.getSchool().getSchoolCode());
        // refreshData runs after the school is applied, so the list loads for it and shows topics
        // 1 and 2.
        page.refreshData();
        waitUntil(() -> page.adapter.getCount() == 2);
    }
}
