/*
 * Robolectric tests of TopicsNewsActivity against a stub server that holds the topics and
 * articles. The open helper starts the activity with a topic id. Loading runs asynchronously, so
 * the tests poll with waitUntil until the list or the empty message shows up. The tests check the
 * title bar, the share button and the empty state. They also check the pull-to-refresh header,
 * which is driven by raw touch events with its delayed close run on the main looper.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.widget.PullToRefreshView;
import cn.callalin.android.share.ShareSDKUIActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * A news topic: its articles under its title; a topic without articles says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TopicsNewsActivityTest {

    /**
     * Each test gets a fresh stub server, so topics and articles from one test never show up in
     * another.
     */
    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Each topic is given a description built from its own title.
     */
    private void putTopic(String topicId, String title) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", topicId);
        topic.put("title", title);
        topic.put("description", title + "的全部报道");
        serverRule.server().list("topics").add(topic);
    }

    /**
     * The topicId field is what ties an article to a topic, so articles of other topics can be put
     * in the same list.
     */
    private void putArticle(long articleId, String title, String topicId) {
        JSONObject article = new JSONObject();
        article.put("articleId", articleId);
        article.put("title", title);
        article.put("topicId", topicId);
        serverRule.server().list("articles").add(article);
    }

    /**
     * Besides the topic id, the intent carries an article id of 7 as a long extra, which the
     * activity receives on start.
     */
    private static TopicsNewsActivity open(String topicId) {
        Intent intent = new Intent(CallalinConfig.getContext(), TopicsNewsActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("qc_extra_article_id", 7L);
        return Robolectric.buildActivity(TopicsNewsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTopicsArticlesUnderItsTitle() throws Exception {
        putTopic("t1", "北京车展");
        putTopic("t2", "召回");
        putArticle(1, "车展首发新车", "t1");
        putArticle(2, "召回两万台", "t2");
        putArticle(3, "车展探馆", "t1");
        final TopicsNewsActivity activity = open("t1");

        // The topic loads asynchronously, so the test polls until the list has an adapter before
        // reading it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) activity.findViewById(R.id.list);
                return list != null && list.getAdapter() != null;
            }
        });
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Only the two articles of t1 are listed, in the order they were put into the server; the
        // t2 article is left out.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("车展探馆", ((ArticleListEntity) list.getAdapter().getItem(1)).getTitle());
        assertEquals("北京车展", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());

        // The share button opens the share panel for the topic.
        activity.findViewById(R.id.title_bar_right_image).performClick();
        // The share button starts ShareSDKUIActivity.
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareSDKUIActivity.class.getName(), shared.getComponent().getClassName());
    }

    @Test
    public void thePullHeaderTitleIsDrawnOpaque() {
        putTopic("t1", "北京车展");
        TopicsNewsActivity activity = open("t1");

        TextView title = (TextView) activity.findViewById(R.id.pullview_title);
        // An alpha of 0xFF means the header title's text colour is fully opaque.
        assertEquals(0xFF, Color.alpha(title.getCurrentTextColor()));
    }

    @Test
    public void theRefreshSpinnerGoesOnceTheHeaderHasClosed() {
        putTopic("t1", "北京车展");
        TopicsNewsActivity activity = open("t1");
        PullToRefreshView pull = (PullToRefreshView) activity.findViewById(R.id.pullrefresh_topics);

        // a pull well past the header, then the finger lifts
        pull.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0), true);
        // The finger moves from y 100 to 1000 before lifting, which is far past the header's
        // height, so the release starts a refresh and shows the spinner.
        pull.onTouch(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 130, 0), true);
        pull.onTouch(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 1000, 0), true);
        pull.onTouch(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 1000, 0), true);
        View spinner = activity.findViewById(R.id.pullview_progress);
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // Advancing the main looper by one second lets the header close, after which the spinner
        // must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void aTopicWithoutArticlesSaysSo() throws Exception {
        putTopic("t1", "北京车展");
        final TopicsNewsActivity activity = open("t1");
        // When the topic has no articles, the test polls until the message reads "暂无文章"; the list
        // is then expected to have no adapter at all.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView message = (TextView) activity.findViewById(R.id.message);
                return message != null && "暂无文章".equals(message.getText().toString());
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message).getVisibility());
        assertNull(((ListView) activity.findViewById(R.id.list)).getAdapter());
    }
}
