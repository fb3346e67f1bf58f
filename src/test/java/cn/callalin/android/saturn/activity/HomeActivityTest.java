package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import community.CommunityFragment;
import stubserver.StubServerRule;

/**
 * The community's home page holds the community page: its hot topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class HomeActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheHotTopics() throws Exception {
        JSONObject topic = new JSONObject();
        topic.put("topicId", 1);
        topic.put("clubId", 364);
        topic.put("topicType", 100);
        topic.put("title", "第一个话题");
        topic.put("createTime", System.currentTimeMillis());
        server.server().list("community.topics").add(topic);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CommunityFragment fragment = (CommunityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.community_fragment);
        final CommonFetchMoreController controller = fragment.getController();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.getAdapter().getDataList().size() == 1;
            }
        });
        assertEquals("第一个话题", ((TopicListJsonData) controller.getAdapter().getDataList().get(0)).getTitle());
    }
}
