/*
 * Seeds two topics in club 363 with type 102, opens the help list and waits until both are loaded.
 * It then checks that the publish button opens PublishTopicActivity. After that it signs in
 * through PublishTopicActivityTest.signIn and publishes through TopicHelper with the same type and
 * club. The last check expects the open list to grow to three without being rebuilt, and the poll
 * idles the main looper so that any posted update can run.
 */
package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.manager.TopicHelper;
import cn.callalin.android.saturn.topic.PublishTopicActivity;
import cn.callalin.android.saturn.topic.PublishTopicActivityTest;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The help list: the help channel's topics, the publish button opens the topic editor for a help
 * topic, and a topic just published joins the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class MyPkHelpTopicActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void listsTheHelpTopicsAndOpensTheEditor() throws Exception {
        for (int i = 1; i <= 2; i++) {
            JSONObject topic = new JSONObject();
            topic.put("topicId", i);
            topic.put("clubId", 363);
            // Type 102 and club 363 must match the values passed to buildDraftAndPublish below, or
            // the published topic would not belong in this list.
            topic.put("topicType", 102);
            topic.put("title", "求助" + i);
            topic.put("createTime", System.currentTimeMillis());
            server.server().list("community.topics").add(topic);
        }
        MyPkHelpTopicActivity activity = Robolectric.buildActivity(MyPkHelpTopicActivity.class).setup().get();
        CommonFetchMoreFragment fragment = (CommonFetchMoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list);
        final CommonFetchMoreController controller = fragment.getController();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter stays null until the controller's first load completes.
                return controller.getAdapter() != null && controller.getAdapter().getDataList().size() == 2;
            }
        });

        activity.findViewById(R.id.llPublish).performClick();
        assertEquals(PublishTopicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Publishing needs a signed-in user, so the sign-in happens first; opening the editor
        // above did not need one.
        PublishTopicActivityTest.signIn(server, "me", "小明");
        // The same type and club as the seeded topics put the new draft in the help list.
        TopicHelper.buildDraftAndPublish(0L, 102, 363, "新的求助", "哪款车省油", null, false);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                // Three rows: the two seeded topics plus the one just published.
                return controller.getAdapter().getDataList().size() == 3;
            }
        });
    }
}
