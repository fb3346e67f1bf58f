/*
 * Checks SubscribeListActivity, which lists self-media profiles seeded in the stub server's
 * "weMedias" list. open goes through launch and the intent Robolectric captures. The tests then
 * read the activity's adapter, listView and searchInput fields directly. Loads and subscribe calls
 * finish asynchronously, so each step polls with waitUntil. The first test subscribes a profile
 * and checks the local store, the update sent to the server and the counter. The second test
 * filters by a search word and then clears it.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import app.news.store.ArticleDbManager;
import stubserver.StubServerRule;

/**
 * The list of self-media profiles to subscribe to, with its search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SubscribeListActivityTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * subscriptionCount seeds the counter shown on the row; for example, 30 becomes 31 after a
     * subscribe.
     */
    private void putProfile(long id, String name, long subscribers) {
        JSONObject profile = new JSONObject();
        profile.put("tordaRiaId", id);
        profile.put("name", name);
        profile.put("summary", name + "的简介");
        profile.put("subscriptionCount", subscribers);
        serverRule.server().list("weMedias").add(profile);
    }

    private static SubscribeListActivity open() {
        SubscribeListActivity.launch(CallalinConfig.getContext());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SubscribeListActivity.class, intent).setup().get();
    }

    @Test
    public void theProfilesShowAndOneIsSubscribed() throws Exception {
        // Clears the store instance so the subscribe check below runs against a freshly obtained
        // store.
        ArticleDbManager.instance = null;
        putProfile(11, "汽车评测君", 120);
        putProfile(12, "用车小百科", 30);
        putProfile(13, "赛车日报", 8);
        final SubscribeListActivity activity = open();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.adapter.getCount() == 3;
            }
        });
        assertEquals("订阅更多自媒体号", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        ListView list = activity.listView.getPullToRefreshListView().getRefreshableView();
        // Builds position 1 (用车小百科, id 12) straight from the adapter, so the test does not depend
        // on list layout. The click handler updates this same row, so its text can be polled
        // afterwards.
        final View row = activity.adapter.getView(1, null, list);
        assertEquals("用车小百科", ((TextView) row.findViewById(R.id.tordaria_name)).getText().toString());
        final TextView subscribe = (TextView) row.findViewById(R.id.tv_subscribe);
        assertEquals("订阅", subscribe.getText().toString());

        subscribe.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已订阅".equals(subscribe.getText().toString());
            }
        });
        // The local store keys the subscription by the profile id as the string "12".
        assertTrue(ArticleDbManager.getInstance().isSubscribed("12", 4));
        // The first entry in the server's "subscribeUpdates" list names the subscribed profile as
        // objectId.
        assertEquals("12", ((JSONObject) serverRule.server().list("subscribeUpdates").get(0)).getString("objectId"));
        // The seeded 30 subscribers plus this one gives 31, shown with the 订阅 suffix.
        assertEquals("31订阅", ((TextView) row.findViewById(R.id.tv_subscribe_count)).getText().toString());
    }

    @Test
    public void aSearchShowsOnlyTheProfilesFound() throws Exception {
        ArticleDbManager.instance = null;
        putProfile(21, "汽车评测君", 120);
        putProfile(22, "赛车日报", 8);
        final SubscribeListActivity activity = open();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.adapter.getCount() == 2;
            }
        });

        // setText followed by IME_ACTION_SEARCH acts like pressing the keyboard's search key. Only
        // 赛车日报 contains 赛车; 汽车评测君 does not.
        activity.searchInput.setText("赛车");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.adapter.getCount() == 1;
            }
        });
        assertEquals("赛车日报", ((TordaRiaEntity) activity.adapter.getItem(0)).name);

        // Clearing the input brings back the full list of 2 profiles.
        activity.findViewById(R.id.clearInput).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.adapter.getCount() == 2;
            }
        });
    }
}
