/*
 * Seeds topic 7 into the stub server's topic list, opens the append page through openAppendTopic,
 * and taps its send button twice. The first tap, with an empty field, is answered only by a toast.
 * The second, with text, closes the page at once, and the server's topic later holds the text in
 * its appendList. The success toast appears after the page has finished, so the test waits for it
 * before reading the server.
 */
package cn.callalin.android.saturn.topic.reply;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The author adds to a topic from the topic's menu: the text reaches the topic; an empty one is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class PublishAppendTopicActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void addsToTheTopic() throws Exception {
        final JSONObject topic = new JSONObject();
        topic.put("topicId", 7);
        topic.put("topicType", ReplyTopicTypes.TYPE_COMMON);
        topic.put("title", "我的话题");
        // Index 0 of this list is read back at the end, so the seeded topic must be its first
        // entry.
        server.server().list("community.topics").add(topic);

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        PublishAppendTopicActivity.openAppendTopic(7, ReplyTopicTypes.TYPE_COMMON);
        // openAppendTopic takes no Context, so the intent it starts is taken from the
        // started-activity queue and then used to build the real page.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        PublishAppendTopicActivity append = Robolectric.buildActivity(PublishAppendTopicActivity.class, intent).setup().get();

        append.findViewById(R.id.saturn__reply_send).performClick();
        // An empty field is refused with this toast before anything is sent.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) append.findViewById(R.id.saturn__reply_content)).setText("补充一下：已经修好了");
        append.findViewById(R.id.saturn__reply_send).performClick();
        // The page finishes on the tap itself, before the server answers, which is why the success
        // toast and the stored text are awaited below rather than asserted at once.
        assertTrue(append.isFinishing());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "补充成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The stored topic comes back as a Map whose "appendList" holds the added texts; its first
        // entry must be the text typed above.
        List<?> appends = (List<?>) ((Map<?, ?>) server.server().list("community.topics").get(0)).get("appendList");
        assertEquals("补充一下：已经修好了", appends.get(0));
    }
}
