/*
 * Robolectric tests exercise the community search page against stub server data. The type helper
 * fills the search bar and presses Enter. Results come back grouped by kind, each with a label
 * row, a few result rows and an optional "more" row, and the row helper reads those label rows as
 * plain TextViews. Other tests cover a page fragment whose view is torn down and rebuilt, which
 * must still search once per keyword. They also cover the manager's tag choice, which reaches an
 * EditTagListener registered with ChannelEventManager only when the activity is destroyed.
 */
package cn.callalin.android.saturn.newly.search;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.common.ChannelEventManager;
import cn.callalin.android.saturn.newly.common.listener.EditTagListener;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.newly.search.activity.SearchMoreResultActivity;
import cn.callalin.android.saturn.newly.search.data.SearchType;
import cn.callalin.android.saturn.newly.search.data.http.model.SelectedTagList;
import cn.callalin.android.saturn.newly.search.data.http.request.SearchTagRequestBuilder;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The community's search: all kinds of results for a keyword typed in the bar, a few of each with
 * "more"; and the tag choice of a topic's manager, handed back when the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SearchActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * createTime is set to the current time, so topics published later in a loop are at least as
     * new.
     */
    private void publish(int topicId, int topicType, String title) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", topicId);
        topic.put("clubId", 364);
        topic.put("topicType", topicType);
        topic.put("title", title);
        topic.put("createTime", System.currentTimeMillis());
        server.server().list("community.topics").add(topic);
    }

    /**
     * Only an ACTION_DOWN of Enter is sent; that alone starts the search.
     */
    private static void type(SearchActivity activity, String keyword) {
        EditText input = (EditText) activity.findViewById(R.id.search_input);
        input.setText(keyword);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * The list is measured and laid out at 1080 by 1920 before getView is called. The cast holds
     * for the label and "more" rows this test reads.
     */
    private static TextView row(ListView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return (TextView) list.getAdapter().getView(position, null, list);
    }

    @Test
    public void findsTopicsAsksAndUsersForTheKeyword() throws Exception {
        // Topics 1 to 4 are ordinary topics (type 100) that match "保养". Topic 5 is an ask (type
        // 105) that also matches. Topic 6 matches nothing.
        for (int i = 1; i <= 4; i++) {
            publish(i, 100, "保养心得" + i);
        }
        publish(5, 105, "保养多少钱？");
        publish(6, 100, "自驾游");
        JSONObject user = new JSONObject();
        user.put("userId", "u1");
        user.put("name", "保养达人");
        server.server().list("community.users").add(user);

        Application app = RuntimeEnvironment.getApplication();
        SearchActivity.startSearch(app, "");
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);

        // an empty keyword searches nothing
        type(activity, "");
        // An empty keyword leaves the adapter empty without waiting, since no search is made.
        assertEquals(0, list.getAdapter().getCount());

        type(activity, "保养");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        // topics: label, three rows, more; asks: label, one row; users: label, one row
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("话题", row(list, 0).getText().toString());
        assertEquals("查看更多话题", row(list, 4).getText().toString());
        assertEquals("问答", row(list, 5).getText().toString());
        assertEquals("用户", row(list, 7).getText().toString());

        // Position 1 is the first topic row, which opens its detail page.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Position 4 is the "more" row of the topic group, which opens the more-results page with
        // type "TOPIC".
        list.performItemClick(null, 4, 4);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMoreResultActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("TOPIC", more.getStringExtra("extra.search.type"));

        // the more page lists all topics of the keyword
        SearchMoreResultActivity moreResults = Robolectric.buildActivity(SearchMoreResultActivity.class, more).setup().get();
        final ListView moreList = (ListView) moreResults.findViewById(R.id.list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The more page is not capped at three rows: all four matching topics of type 100
                // appear.
                return moreList.getAdapter().getCount() == 4;
            }
        });

        type(activity, "找不到的");
        final LoadingDataTipsView tips = (LoadingDataTipsView) activity.findViewById(R.id.loading_tips);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A keyword that matches nothing fills the tips view with a message quoting that
                // keyword.
                return "没有找到“找不到的”的相关内容".equals(tips.getTipsText());
            }
        });
    }

    @Test
    public void aResultPageWhoseViewWasMadeAgainSearchesOncePerKeyword() throws Exception {
        final List<String> searched = Collections.synchronizedList(new ArrayList<String>());
        // Records only the USER requests' keywords and answers every request with an empty object,
        // so every search ends with the no-result message.
        server.server().get("/api/open/search/community.htm", request -> {
            if ("USER".equals(request.param("type"))) {
                searched.add(request.param("keyword"));
            }
            return new JSONObject();
        });
        Application app = RuntimeEnvironment.getApplication();
        SearchActivity.startSearch(app, "", SearchType.USER);
        ActivityController<SearchActivity> controller =
                Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        SearchActivity activity = controller.get();
        // the page's view is taken down and made again, as when it comes back from the back stack
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment page = fragments.findFragmentById(R.id.fragment_container);
        // commitNow runs each transaction at once, so the fragment's view is destroyed and created
        // again before the search is typed.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();

        type(activity, "保养");
        // Reads the tips view from the rebuilt view, which is the one the page now shows.
        final LoadingDataTipsView tips = (LoadingDataTipsView) page.getView().findViewById(R.id.loading_tips);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "没有找到“保养”的相关内容".equals(tips.getTipsText());
            }
        });
        // The empty start keyword records nothing, and "保养" is recorded exactly once, even though
        // the fragment's view was made twice.
        assertEquals(Collections.singletonList("保养"), searched);
        controller.pause().stop().destroy();
    }

    @Test
    public void choosesTagsForATopicAndHandsThemBack() throws Exception {
        // Tags get ids 1 to 3, and each has its label name equal to its tag name.
        String[] names = {"保养", "保险", "自驾"};
        for (int i = 0; i < names.length; i++) {
            JSONObject tag = new JSONObject();
            tag.put("tagId", i + 1);
            tag.put("tagName", names[i]);
            tag.put("labelName", names[i]);
            server.server().list("community.tags").add(tag);
        }
        final List<Collection<TagDetailJsonData>> handedBack = new ArrayList<>();
        // Every hand-back must use REPLACE mode; each call adds one collection to handedBack.
        EditTagListener listener = new EditTagListener() {
            @Override
            public void finishEdit(EditMode editMode, Collection<TagDetailJsonData> tags) {
                assertEquals(EditMode.REPLACE, editMode);
                handedBack.add(tags);
            }
        };
        // Registered before the activity exists, so it is listening when the page closes.
        ChannelEventManager.getInstance().registerEditTagListener(listener);

        Application app = RuntimeEnvironment.getApplication();
        // Starts the tag search with an empty keyword, an empty selection with 1, club "364",
        // topic type 100 and the MANAGE search kind.
        SearchActivity.startTagSearch(app, "", new SelectedTagList(new HashSet<TagDetailJsonData>(), 1), "364", 100,
                SearchTagRequestBuilder.SearchTagType.MANAGE);
        ActivityController<SearchActivity> controller =
                Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        final SearchActivity activity = controller.get();
        // the bar is up to type in
        activity.setTitleMode(false);
        type(activity, "保");
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // "保" matches "保养" and "保险" but not "自驾", giving two rows.
                return list.getAdapter().getCount() == 2;
            }
        });
        // Selects "保养". The second click, on "保险", must not add a second tag.
        list.performItemClick(null, 0, 0);
        // one tag at most
        list.performItemClick(null, 1, 1);

        // The listener is called only by this teardown. It is called once, with the single chosen
        // tag.
        controller.pause().stop().destroy();
        assertEquals(1, handedBack.size());
        assertEquals(1, handedBack.get(0).size());
        assertEquals("保养", handedBack.get(0).iterator().next().getLabelName());
        // the event manager holds its listeners weakly: this one lives until here
        assertNotNull(listener);
    }
}
