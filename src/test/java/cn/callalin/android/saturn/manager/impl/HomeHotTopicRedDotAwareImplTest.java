/*
 * Checks HomeHotTopicRedDotAwareImpl against topics seeded in the stub server. check reports a
 * count of 1 while the newest topic is newer than the one last cleared; clear records that topic
 * as seen; a later topic brings the count back. Each topic's id equals its createTime, so 1000 and
 * 2000 name the topics too.
 */
package cn.callalin.android.saturn.manager.impl;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The home hot topics' red dot: it shows for a topic newer than the one seen, stays until cleared,
 * and shows again only for a newer topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class HomeHotTopicRedDotAwareImplTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private void topicAt(long time) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", time);
        topic.put("createTime", time);
        server.server().list("community.topics").add(topic);
    }

    @Test
    public void showsUntilClearedAndAgainForANewerTopic() throws Throwable {
        HomeHotTopicRedDotAwareImpl redDot = new HomeHotTopicRedDotAwareImpl();
        topicAt(1000);
        assertEquals(1, redDot.check().getCount());
        // A second check still gives 1: checking does not by itself mark the topic as seen.
        assertEquals(1, redDot.check().getCount());

        redDot.clear();
        assertEquals(0, redDot.check().getCount());

        topicAt(2000);
        assertEquals(1, redDot.check().getCount());
        // The red dot keeps the newest topic's createTime, 2000.
        assertEquals(2000, redDot.getRedDot().getRedDotJsonData().getTime());
    }
}
