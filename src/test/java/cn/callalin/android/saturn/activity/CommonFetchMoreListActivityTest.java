/*
 * Checks the generic list page through its public entry point. startWithController turns a title
 * and a controller into an intent, and the page must rebuild a controller of the same class and
 * club from that intent alone. The rebuilt controller then loads its list from the stub server, so
 * the test polls its adapter. With an empty title the page finishes instead.
 */
package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.controller.ClubController;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The common list page: a controller's list under a title, the controller rebuilt from the
 * arguments the intent carries; a page without title closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CommonFetchMoreListActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheControllersListUnderTheTitle() throws Exception {
        JSONObject topic = new JSONObject();
        topic.put("topicId", 1);
        topic.put("clubId", 364);
        topic.put("topicType", 100);
        topic.put("title", "用车心得");
        // One topic in club 364, the club the controller is given, so the loaded list should hold
        // exactly this topic.
        server.server().list("community.topics").add(topic);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This only records the start on the host; the recorded intent is then taken back and used
        // to build the page.
        CommonFetchMoreListActivity.startWithController(host, "用车养车", new ClubController(host, 364));
        Intent intent = shadowOf(host).getNextStartedActivity();
        CommonFetchMoreListActivity activity = Robolectric.buildActivity(CommonFetchMoreListActivity.class, intent).setup().get();
        // Lets posted main-looper work run before the title and the fragment are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("用车养车", ((NavigationBarLayout) activity.findViewById(R.id.navigation_bar)).getTitleView().getText().toString());
        CommonFetchMoreFragment fragment = (CommonFetchMoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        final CommonFetchMoreController controller = fragment.getController();
        // A ClubController with club 364 shows the controller was recreated from the intent's
        // arguments.
        assertTrue(controller instanceof ClubController);
        assertEquals(364, ((ClubController) controller).getClubId());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled, because the load finishes after setup.
                return controller.getAdapter().getDataList().size() == 1;
            }
        });
    }

    @Test
    public void aPageWithoutTitleCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty string counts as no title, so the page finishes with "标题不能为空".
        CommonFetchMoreListActivity.startWithController(host, "", new ClubController(host, 364));
        CommonFetchMoreListActivity activity = Robolectric.buildActivity(CommonFetchMoreListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
    }
}
