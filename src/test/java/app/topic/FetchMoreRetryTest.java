/*
 * Seeds two topics for club 364 on the server rule, and points RequestClient's host property at a
 * path with no endpoint so the list's first load fails. It builds the fragment from
 * ClubController.createFragment and commits it with commitNow, so its view and tips view are there
 * at once. waitUntil polls until the tips show the failure text, then the host is restored and a
 * tap on the tips must load both topics and hide the tips.
 */
package app.topic;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.http.RequestClient;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.controller.ClubController;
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

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * A fetch-more list whose first load fails shows why in its tips; a tap on the tips loads again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class FetchMoreRetryTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aFailedLoadOffersARetryThatLoadsTheList() throws Exception {
        // Both topics carry clubId 364, the club the ClubController is built for, so a successful
        // load yields exactly these two rows.
        for (int i = 1; i <= 2; i++) {
            JSONObject topic = new JSONObject();
            topic.put("topicId", i);
            topic.put("clubId", 364);
            topic.put("topicType", 100);
            topic.put("title", "保养话题" + i);
            topic.put("createTime", System.currentTimeMillis());
            server.server().list("community.topics").add(topic);
        }
        // At first the list's requests go where the server has no endpoint.
        String serverUrl = System.getProperty(RequestClient.HOST_PROPERTY);
        System.setProperty(RequestClient.HOST_PROPERTY, serverUrl + "/gone");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonFetchMoreFragment fragment = new ClubController(RuntimeEnvironment.getApplication(), 364).createFragment();
        // commitNow attaches the fragment before the next lines read getController and getView.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final CommonFetchMoreController controller = fragment.getController();
        final LoadingDataTipsView tips = (LoadingDataTipsView) fragment.getView().findViewById(R.id.loading_tips);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "加载失败，点此重试吧".equals(tips.getTipsText());
            }
        });
        assertEquals(View.VISIBLE, tips.getVisibility());
        // The failed load leaves the adapter with no data.
        assertEquals(0, controller.getAdapter().getDataList().size());

        // The host is restored before the tap, so the retry's request reaches the server.
        System.setProperty(RequestClient.HOST_PROPERTY, serverUrl);
        tips.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.getAdapter().getDataList().size() == 2;
            }
        });
        // Once data arrives the tips view is hidden.
        assertEquals(View.GONE, tips.getVisibility());
    }
}
