/*
 * Checks the community fragment against a stub server. publish() adds topic objects to the
 * server's "community.topics" list, and the fragment is then attached to a bare activity. The test
 * polls the adapter of the fragment's fetch-more controller until the expected count arrives, then
 * publishes a hotter topic, calls update() and waits again. It relies on the order following the
 * like count, not the order of publishing.
 */
package community;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The community page as the home's header holds it: the hot topics, the hottest first; update()
 * shows what was published since.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CommunityFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Every topic has the same club and type values and differs only in id, title and like count;
     * createTime is taken at the call, so a later topic is never older.
     */
    private void publish(int topicId, int zanCount, String title) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", topicId);
        topic.put("clubId", 364);
        topic.put("topicType", 100);
        topic.put("title", title);
        topic.put("zanCount", zanCount);
        topic.put("createTime", System.currentTimeMillis());
        server.server().list("community.topics").add(topic);
    }

    @Test
    public void showsTheHotTopicsAndUpdates() throws Exception {
        publish(1, 2, "两个赞");
        publish(2, 9, "九个赞");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommunityFragment fragment = new CommunityFragment();
        // commitNow runs the transaction before returning, so the fragment is attached and created
        // before getController is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final CommonFetchMoreController controller = fragment.getController();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.getAdapter().getDataList().size() == 2;
            }
        });
        List<TopicListJsonData> topics = controller.getAdapter().getDataList();
        // With likes of 2 and 9, the 9-like topic leads even though it was published second, which
        // shows the order comes from the like count.
        assertEquals("九个赞", topics.get(0).getTitle());

        publish(3, 20, "二十个赞");
        fragment.update();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.getAdapter().getDataList().size() == 3;
            }
        });
        // The new topic has 20 likes, more than either earlier one, so it must now head the list
        // of three.
        assertEquals("二十个赞", ((TopicListJsonData) controller.getAdapter().getDataList().get(0)).getTitle());
    }
}
