/*
 * Seeds community topics into the stub server, opens TagDetailFragment through its launch Intent
 * inside FragmentContainerActivity, and reads rows from the TagDetailPresenter that serves as the
 * XRecyclerView's adapter. The first test checks the title, ordering by descending topic id, a
 * second page fetched by an idle scroll at the end, and the back button finishing the activity.
 * The second test passes an empty tag id and expects an error toast with no rows.
 */
package tag.detail;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;
import tagpresenter.TagDetailPresenter;

/**
 * A tag's detail page: its topics, the newest first, fifteen a page, under the tag's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TagDetailFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * launch only starts an Intent; the test builds the container activity from that Intent and
     * takes the fragment from the container view.
     */
    private static TagDetailFragment open(String tagId, String tagName) {
        TagDetailFragment.launch(tagId, tagName);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        return (TagDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(cn.callalin.android.saturn.R.id.container);
    }

    private static long topicId(TagDetailPresenter rows, int row) {
        // Rows are expected to be TopicListCommonViewModel items; the cast fails if a row of
        // another kind sits at that index.
        return ((TopicListCommonViewModel) rows.getData().get(row)).topicData.getTopicId();
    }

    @Test
    public void theTagsTopicsShowNewestFirstPageByPageUnderItsName() throws Exception {
        for (int i = 1; i <= 17; i++) {
            JSONObject topic = new JSONObject();
            topic.put("topicId", i);
            // Topic 3 gets tag 8 so it is left out: tag 7 then holds 16 topics, which at fifteen a
            // page gives 15 rows and then one more.
            topic.put("tagId", i == 3 ? 8 : 7);
            topic.put("clubId", 364);
            topic.put("topicType", 100);
            topic.put("title", "话题" + i);
            JSONObject author = new JSONObject();
            author.put("userId", "u" + i);
            author.put("name", "车主" + i);
            topic.put("author", author);
            server.server().list("community.topics").add(topic);
        }
        final TagDetailFragment page = open("7", "保险");
        final XRecyclerView list = page.getView().findViewById(R.id.ui_framework__xrecycler_view);
        final TagDetailPresenter rows = (TagDetailPresenter) list.getAdapter();
        waitUntil(() -> rows.getItemCount() == 15);
        assertEquals("保险", ((TextView) page.getView().findViewById(cn.callalin.android.saturn.R.id.titleTv)).getText().toString());
        // Newest first with topic 3 skipped: rows 0 to 13 are topics 17 down to 4, row 14 is topic
        // 2, and topic 1 is left for the next page.
        assertEquals(17L, topicId(rows, 0));
        assertEquals(4L, topicId(rows, 13));

        // Scrolling to the last row and then reporting an idle scroll state triggers the load of
        // the next page.
        list.scrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> rows.getItemCount() == 16);
        assertEquals(1L, topicId(rows, 15));

        page.getView().findViewById(cn.callalin.android.saturn.R.id.backIv).performClick();
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    public void aTagIdThatIsNoNumberFailsThePage() throws Exception {
        final TagDetailFragment page = open("", "");
        // The load-more error string is the message expected when the page fails; the wait ends
        // once that toast has been shown.
        waitUntil(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.ui_framework__loading_more_error)));
        assertEquals(0, ((XRecyclerView) page.getView().findViewById(R.id.ui_framework__xrecycler_view)).getAdapter().getItemCount());
    }
}
