/*
 * Checks the recommended-tag page against a stub server. Tags are seeded into the server's
 * "community.tags" list, and the page is opened through FragmentContainerActivity from the intent
 * that startFragment records. The tests then poll until the background load has filled the
 * adapter. Only tags with recommended set to true become rows, and a tap on a row starts
 * ChannelTagDetailActivity with the tag id as an extra. A failed request leaves the status
 * container showing the empty view, with no loading tip.
 */
package tag.school;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.http.RequestClient;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.topiclist.activity.ChannelTagDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The recommended tags: a row each, opening the tag's page; the back button closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TagRecommendFragmentTest {

    /**
     * Each test seeds this rule's server before calling open(), because the page requests its tags
     * as soon as it is created.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * startFragment only records an intent on the application. That intent is taken back from the
     * shadow and used to build the activity, so the fragment gets the same title and flags the app
     * would pass. After setup() has run the lifecycle, the fragment is found in R.id.container.
     */
    private static TagRecommendFragment open() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentContainerActivity.startFragment(app, TagRecommendFragment.class, "推荐标签", null, true);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        return (TagRecommendFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * topicCount 12 and memberCount 30 are the numbers the row text "保养 12帖 · 30人" is checked
     * against.
     */
    private void tag(long tagId, String name, boolean recommended) {
        JSONObject tag = new JSONObject();
        tag.put("tagId", tagId);
        tag.put("labelName", name);
        tag.put("topicCount", 12);
        tag.put("memberCount", 30);
        tag.put("recommended", recommended);
        server.server().list("community.tags").add(tag);
    }

    @Test
    public void theRecommendedTagsShowAndOpenTheirPages() throws Exception {
        // Three tags, two of them recommended, so the page should hold 2 rows: 自驾游 at position 0
        // and 保养 at position 1, with 改装 left out.
        tag(5, "自驾游", true);
        tag(6, "改装", false);
        tag(7, "保养", true);
        final TagRecommendFragment page = open();
        // The tags load off the main thread, so the row count is polled instead of being read
        // right after open().
        waitUntil(() -> page.adapter.getCount() == 2);

        ListView list = (ListView) page.refreshView.getRefreshableView();
        // With no convertView, getView builds a fresh row, and the click below goes to that row's
        // own handler.
        TextView row = (TextView) page.adapter.getView(1, null, list);
        assertEquals("保养 12帖 · 30人", row.getText().toString());
        row.performClick();
        Intent tagPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelTagDetailActivity.class.getName(), tagPage.getComponent().getClassName());
        assertEquals(7L, tagPage.getLongExtra("__tag_id", 0));

        // The back button finishes the host activity instead of only removing the fragment.
        page.getView().findViewById(R.id.communityrest__back).performClick();
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    public void aFailedLoadIsAnEmptyPageWithoutTheLoadingTip() throws Exception {
        // Requests go to the "/gone" path under the server address, where this test expects the
        // load to fail. The finally block restores the address so that later tests reach the
        // server again.
        String serverUrl = System.getProperty(RequestClient.HOST_PROPERTY);
        System.setProperty(RequestClient.HOST_PROPERTY, serverUrl + "/gone");
        try {
            final TagRecommendFragment page = open();
            final FrameLayout status = (FrameLayout) page.getView().findViewById(R.id.ui_framework__loading_container);
            // The wait ends when the container's only child holds the empty-view text, which is
            // the failure state this test checks.
            waitUntil(() -> status.getChildCount() == 1
                    && status.getChildAt(0).findViewById(R.id.ui_framework__empty_view_text) != null);
            assertEquals(View.VISIBLE, status.getVisibility());
            assertEquals(0, page.adapter.getCount());
            assertNull(page.getView().findViewWithTag(SaturnTipsType.LOADING));
        } finally {
            System.setProperty(RequestClient.HOST_PROPERTY, serverUrl);
        }
    }
}
