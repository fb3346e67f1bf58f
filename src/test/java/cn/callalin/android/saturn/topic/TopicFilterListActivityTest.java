/*
 * Opens TopicFilterListActivity with the "__title__" and "__tag_id__" extras from intent(), over
 * topics seeded in the server's "community.topics" list that differ only in id and tag. The list
 * loads asynchronously, so each test waits on the ListView adapter's count before reading rows.
 * Together they check filtering by tag, newest-first order by id, appending a second page when the
 * last row is selected, and that tag id 0 closes the page with a toast.
 */
package cn.callalin.android.saturn.topic;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The topics of one tag under a title: the tag's topics from the server, newest first, page after
 * page; a page opened without a tag closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TopicFilterListActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Title and text are derived from the id (id 3 gives "话题3"); only tagId decides which page
     * lists the topic.
     */
    private static JSONObject topic(long id, long tagId) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", id);
        topic.put("tagId", tagId);
        topic.put("topicType", 100);
        topic.put("title", "话题" + id);
        topic.put("content", "内容" + id);
        JSONObject author = new JSONObject();
        author.put("userId", "u1");
        author.put("name", "作者");
        topic.put("author", author);
        return topic;
    }

    /**
     * The tag id is put as a long extra; 0 is the value used for "no tag".
     */
    private static Intent intent(String title, long tagId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicFilterListActivity.class);
        intent.putExtra("__title__", title);
        intent.putExtra("__tag_id__", tagId);
        return intent;
    }

    @Test
    public void showsTheTopicsOfTheTag() throws Exception {
        // Topics 1 and 3 carry tag 40 and topic 2 carries 41, so the tag-40 page must show two
        // rows.
        List<Object> topics = server.server().list("community.topics");
        topics.add(topic(1, 40));
        topics.add(topic(2, 41));
        topics.add(topic(3, 40));

        TopicFilterListActivity activity = Robolectric.buildActivity(TopicFilterListActivity.class, intent("精选", 40)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        // Topic 3 comes before topic 1: the higher id is shown first.
        assertEquals(3L, ((TopicListJsonData) list.getAdapter().getItem(0)).getTopicId());
        assertEquals(1L, ((TopicListJsonData) list.getAdapter().getItem(1)).getTopicId());
    }

    @Test
    public void scrollingToTheEndAddsTheNextPage() throws Exception {
        List<Object> topics = server.server().list("community.topics");
        // 21 topics all carry tag 40. The first wait accepts 20 or more rows, and only the scroll
        // to the end must bring the count to exactly 21.
        for (int id = 1; id <= 21; id++) {
            topics.add(topic(id, 40));
        }

        TopicFilterListActivity activity = Robolectric.buildActivity(TopicFilterListActivity.class, intent("精选", 40)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= 20;
            }
        });
        // Selecting the last row is what makes the list fetch the next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 21;
            }
        });
        // Row 20, the last, is topic 1, the oldest, so the new page is appended after the first
        // rather than replacing it.
        assertEquals(1L, ((TopicListJsonData) list.getAdapter().getItem(20)).getTopicId());
    }

    @Test
    public void aPageWithoutATagCloses() {
        // Tag 0 is refused during setup: the page is already finishing, and the toast names the
        // id.
        ActivityController<TopicFilterListActivity> controller = Robolectric.buildActivity(TopicFilterListActivity.class, intent("精选", 0)).setup();
        assertTrue(controller.get().isFinishing());
        assertEquals("非法的标签ID:0", ShadowToast.getTextOfLatestToast());
        // the finished page goes, as the app's would, and its receiver with it
        controller.destroy();
    }
}
