/*
 * Drives the fragment from ClubController inside a Robolectric activity, against a stub server
 * whose community.topics list each test fills before the fragment is shown. publish seeds one
 * topic and show attaches the fragment synchronously. waitUntil polls the controller's adapter,
 * because loading finishes after show returns. The tests cover a first page of 20 followed by a
 * second page holding the rest, a second page that fails once the server is stopped, and the tips
 * shown for a club with no topics and for club id 0.
 */
package cn.callalin.android.saturn.controller;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * A club's topic list as the maintenance page puts it on screen: the club's own topics, newest
 * first, page by page; a club id the controller can't take leaves the page with a tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ClubControllerTest {

    /**
     * JUnit builds a new test-class instance for each test method, so every test gets its own rule
     * object and its own seeded lists.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Appends one topic to the server's community.topics list. createTime is read from the clock
     * at each call, so it never decreases along a publishing loop. The assertions below expect the
     * later ids to come first.
     */
    private void publish(int topicId, long clubId, String title) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", topicId);
        topic.put("clubId", clubId);
        topic.put("topicType", 100);
        topic.put("title", title);
        topic.put("summary", title + "的内容");
        topic.put("createTime", System.currentTimeMillis());
        server.server().list("community.topics").add(topic);
    }

    /**
     * Adds the fragment to a freshly set-up activity's content view with commitNow, so its view
     * exists when this returns. The cast assumes createFragment returns a CommonFetchMoreFragment;
     * any other type fails here with ClassCastException.
     */
    private static CommonFetchMoreFragment show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (CommonFetchMoreFragment) fragment;
    }

    @Test
    public void showsTheClubsTopicsNewestFirstPageByPage() throws Exception {
        // Twenty-five topics for club 364 make one full page of 20 plus a second page of 5. Topic
        // 26 belongs to club 365 and must never appear in the list.
        for (int i = 1; i <= 25; i++) {
            publish(i, 364, "保养话题" + i);
        }
        publish(26, 365, "别的车友会");

        CommonFetchMoreFragment fragment = show(new ClubController(RuntimeEnvironment.getApplication(), 364).createFragment());
        final CommonFetchMoreController controller = fragment.getController();
        // The adapter can still be null right after show, so it is null-checked before its rows
        // are counted.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.getAdapter() != null && controller.getAdapter().getDataList().size() == 20;
            }
        });
        List<TopicListJsonData> topics = controller.getAdapter().getDataList();
        // Newest first: row 0 is the last published topic (id 25) and row 19 is id 6, so the first
        // page holds ids 25 down to 6.
        assertEquals(25, topics.get(0).getTopicId());
        assertEquals("保养话题25", topics.get(0).getTitle());
        assertEquals(6, topics.get(19).getTopicId());
        // Once rows are shown, the loading tips view is hidden.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.loading_tips).getVisibility());

        // the list's end asks for the next page, after the cursor
        controller.loadMore();
        // The second page is appended, not swapped in: 20 + 5 = 25 rows, ending with id 1. Had the
        // club-365 topic leaked in, there would be 26.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.getAdapter().getDataList().size() == 25;
            }
        });
        assertEquals(1, ((TopicListJsonData) controller.getAdapter().getDataList().get(24)).getTopicId());
        // After the club's last topic, the load-more helper reports that there is nothing further
        // to fetch.
        assertEquals(false, controller.getLoadMoreHelper().isHasMore());
    }

    @Test
    public void aFailedNextPageSaysSoInTheFooter() throws Exception {
        // Twenty-one topics leave exactly one for a second page, so loadMore has something to ask
        // for when the server goes away.
        for (int i = 1; i <= 21; i++) {
            publish(i, 364, "保养话题" + i);
        }
        CommonFetchMoreFragment fragment = show(new ClubController(RuntimeEnvironment.getApplication(), 364).createFragment());
        final CommonFetchMoreController controller = fragment.getController();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.getAdapter() != null && controller.getAdapter().getDataList().size() == 20;
            }
        });

        // With the stub server stopped, the next page request fails.
        server.server().stop();
        controller.loadMore();
        // The wait ends only once the footer spinner is hidden and the controller's loading flag
        // is false, meaning the failed request has fully ended.
        final CommonFetchMoreController.MoreView moreView = controller.moreView;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return moreView.moreProgress.getVisibility() == View.GONE && !controller.loading;
            }
        });
        // The failure keeps the 20 rows already shown. The footer text must be non-empty and
        // different from the in-progress text, so it shows something other than "loading".
        assertEquals(20, controller.getAdapter().getDataList().size());
        assertTrue(moreView.loadingText.getText().length() > 0);
        assertTrue(!"正在加载...".equals(moreView.loadingText.getText().toString()));
    }

    @Test
    public void aClubWithoutTopicsShowsTheEmptyTipAndABadIdTheParameterTip() throws Exception {
        // No topics were published, so the list comes back empty. The empty tip is awaited because
        // it only appears after the request completes.
        CommonFetchMoreFragment fragment = show(new ClubController(RuntimeEnvironment.getApplication(), 364).createFragment());
        final LoadingDataTipsView tips = (LoadingDataTipsView) fragment.getView().findViewById(R.id.loading_tips);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "当前还没有帖子".equals(tips.getTipsText());
            }
        });

        // Club id 0 is refused. Its parameter-error tip is asserted right after show with no
        // waiting, so it is set synchronously, before any request.
        CommonFetchMoreFragment bad = show(new ClubController(RuntimeEnvironment.getApplication(), 0).createFragment());
        assertEquals("参数错误", ((LoadingDataTipsView) bad.getView().findViewById(R.id.loading_tips)).getTipsText());
    }
}
