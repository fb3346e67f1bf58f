/*
 * Seeds clubs and a topic on the stub server, opens ClubCategoryActivity under Robolectric, and
 * checks the rows, the channel intent a row starts, and the search intent from the navigation
 * bar's right panel. The second test stops the server before the page opens, so the page's own
 * load fails, and checks that the failure shows in the tips view while the list is hidden. Rows
 * are read by asking the adapter for fresh views rather than from the screen.
 */
package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The clubs by category: each club with its members and today's topics; a club opens its channel,
 * the search button searches clubs; a list that cannot load shows why in its place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ClubCategoryActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void listsTheClubsAndOpensOne() throws Exception {
        String[] names = {"用车养车", "提车作业"};
        // Makes clubs 364 and 365, with 10 and 20 members and descriptions built from their names.
        for (int i = 0; i < names.length; i++) {
            JSONObject club = new JSONObject();
            club.put("clubId", 364 + i);
            club.put("name", names[i]);
            club.put("desc", names[i] + "的车友会");
            club.put("memberCount", 10 * (i + 1));
            server.server().list("community.clubs").add(club);
        }
        JSONObject topic = new JSONObject();
        topic.put("topicId", 1);
        topic.put("clubId", 364);
        // The topic is stamped with the current time, so it counts toward club 364's topics today.
        topic.put("createTime", System.currentTimeMillis());
        server.server().list("community.topics").add(topic);

        ClubCategoryActivity activity = Robolectric.buildActivity(ClubCategoryActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals(View.VISIBLE, list.getVisibility());
        // getView with no view to reuse builds a fresh row for the first club, and its click
        // handling is what gets tested.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("用车养车", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // Only the one seeded topic falls in club 364, so its count reads "1".
        assertEquals("1", ((TextView) first.findViewById(R.id.posts_today)).getText().toString());

        first.performClick();
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), channel.getComponent().getClassName());
        // The channel opened carries the club's own id, 364.
        assertEquals(364, ((ChannelDetailActivity.ChannelDetailParams) channel.getSerializableExtra("__params__")).getChannelId());

        NavigationBarLayout navigationBar = (NavigationBarLayout) activity.findViewById(R.id.navigation_bar);
        // The first child of the right panel is the button that starts the search, here with the
        // type CLUB.
        navigationBar.getRightPanel().getChildAt(0).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("CLUB", search.getStringExtra("extra.search.type"));
    }

    @Test
    public void aListThatCannotLoadSaysWhyInPlaceOfTheClubs() throws Exception {
        // With the server stopped the connection is refused, and the tips view shows text from
        // that error.
        server.server().stop();
        ClubCategoryActivity activity = Robolectric.buildActivity(ClubCategoryActivity.class).setup().get();
        final LoadingDataTipsView tips = (LoadingDataTipsView) activity.findViewById(R.id.loading_tips_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tips.getTipsText().contains("Connection refused");
            }
        });
        // While the error shows, the list is GONE instead of empty.
        assertEquals(View.GONE, activity.findViewById(R.id.list_view).getVisibility());
    }
}
