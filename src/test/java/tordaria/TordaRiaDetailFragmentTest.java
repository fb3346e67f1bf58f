/*
 * Runs the self-media profile page against a stub server. Profiles go into "weMedias" and items
 * into "weMediaItems", and a profile's tags travel on its record as tordaRiaTagList. The page is
 * reached either by tapping a row in SubscribeListActivity or through startTordaRia with an id.
 * TordaRiaDetailFragment then loads the profile and creates one TordaRiaPageFragment per tab in
 * its child fragment manager, and each tab lists its items. The helpers find tabs by index and
 * count rows without headers, so the polls can simply wait until a count is reached.
 */
package tordaria;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaItemEntity;
import cn.callalin.android.qichetoutiao.lib.news.BlankOfFitSystemWindowFalseActivity;
import cn.callalin.android.qichetoutiao.lib.news.subscribe.list.SubscribeListActivity;
import cn.callalin.android.share.ShareSDKUIActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * A self-media profile's page, opened from the subscribe list: the profile, its tabs and tags, and
 * its items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TordaRiaDetailFragmentTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Clears PendingTasks.pending after each test, so nothing a test's tabs left queued is carried
     * into the next test.
     */
    @After
    public void dropWaitingTabs() {
        PendingTasks.pending.clear();
    }

    /**
     * Returns the stored record itself. A test can add tags or change the id after seeding and the
     * server serves the change, which is how the not-found test makes its retry succeed.
     */
    private JSONObject putProfile(long id, String name, boolean hasVideos) {
        JSONObject profile = new JSONObject();
        profile.put("tordaRiaId", id);
        profile.put("name", name);
        profile.put("wmDescription", name + "的简介");
        profile.put("summary", name);
        profile.put("subscriptionCount", 10);
        profile.put("hasVideos", hasVideos);
        serverRule.server().list("weMedias").add(profile);
        return profile;
    }

    /**
     * Tag ids are strings that match the items' tordaRiaTagId, which is how choosing a tag filters
     * the list.
     */
    private static JSONObject tag(String id, String name) {
        JSONObject tag = new JSONObject();
        tag.put("tordaRiaTagId", id);
        tag.put("tordaRiaTagName", name);
        return tag;
    }

    /**
     * weMediaId ties an item to a profile, and video marks it for the video tab; items belonging
     * to other profiles must not appear.
     */
    private void putItem(long weMediaId, long id, String title, String tagId, boolean video) {
        JSONObject item = new JSONObject();
        item.put("weMediaId", weMediaId);
        item.put("id", id);
        item.put("title", title);
        item.put("tordaRiaTagId", tagId);
        item.put("video", video);
        serverRule.server().list("weMediaItems").add(item);
    }

    /** As the subscribe list opens it: a tap on a profile. */
    private BlankOfFitSystemWindowFalseActivity openFromSubscribeList(int position) throws Exception {
        // launch records the intent on the application. Building the list activity from that
        // intent runs the list's own load against the stub server.
        SubscribeListActivity.launch(RuntimeEnvironment.getApplication());
        Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final SubscribeListActivity list = Robolectric.buildActivity(SubscribeListActivity.class, listIntent).setup().get();
        final ListView listView = findList(list.getWindow().getDecorView());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // (the list's load-more footer counts as a row before the profiles arrive)
                return listView.getAdapter() != null
                        && listView.getItemAtPosition(position + listView.getHeaderViewsCount()) instanceof TordaRiaEntity;
            }
        });
        // Header rows come before the data, so the position is offset by their count, just as the
        // wait above checks it. The click starts the detail activity from the list activity.
        listView.performItemClick(null, position + listView.getHeaderViewsCount(), 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // visible() attaches the window so the views get laid out; the header height checked later
        // depends on that layout.
        return Robolectric.buildActivity(BlankOfFitSystemWindowFalseActivity.class, intent).setup().visible().get();
    }

    /**
     * Walks the view tree depth first and returns the first ListView, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TordaRiaDetailFragment page(BlankOfFitSystemWindowFalseActivity activity) {
        return (TordaRiaDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.toutiao__blank_container);
    }

    /**
     * Tabs are matched by their own index, not by their place in getFragments(). Returns null
     * while the tab has not been created.
     */
    private static TordaRiaPageFragment tab(TordaRiaDetailFragment page, int index) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof TordaRiaPageFragment && ((TordaRiaPageFragment) f).getIndex() == index) {
                return (TordaRiaPageFragment) f;
            }
        }
        return null;
    }

    private static ListView listOf(TordaRiaDetailFragment page, int index) {
        TordaRiaPageFragment tab = tab(page, index);
        return tab == null ? null : (ListView) tab.getView();
    }

    /**
     * Counts data rows only, meaning the adapter count minus the header views. Returns -1 while
     * there is no list or adapter, so a wait for a row count never matches too early.
     */
    private static int rows(ListView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void theProfileShowsWithItsTabsTagsAndItems() throws Exception {
        // Profile 31 has videos and the tags 7 and 8. It is seeded first, so the tap on position 0
        // opens it. Item 101 has tag 7, items 102 and 103 have tag 8, and 103 is a video. Item 201
        // belongs to profile 32 and must never show.
        JSONObject profile = putProfile(31, "汽车评测君", true);
        JSONArray tags = new JSONArray();
        tags.add(tag("7", "新车"));
        tags.add(tag("8", "试驾"));
        profile.put("tordaRiaTagList", tags);
        putProfile(32, "赛车日报", false);
        putItem(31, 101, "新车上市", "7", false);
        putItem(31, 102, "长途试驾", "8", false);
        putItem(31, 103, "试驾视频", "8", true);
        putItem(32, 201, "别人的文章", "7", false);

        BlankOfFitSystemWindowFalseActivity activity = openFromSubscribeList(0);
        final TordaRiaDetailFragment page = page(activity);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With no tag chosen, all three of profile 31's items, the video included, show on
                // the first tab.
                return rows(listOf(page, 0)) == 3;
            }
        });
        View root = page.getView();
        assertEquals("汽车评测君", ((TextView) root.findViewById(R.id.subject_name)).getText().toString());
        assertEquals("汽车评测君的简介", ((TextView) root.findViewById(R.id.subject_desc)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.toutiaohao_video_container).getVisibility());
        ViewPager pager = (ViewPager) root.findViewById(R.id.toutiaohao_container);
        // There are two pages because the profile has videos; the second test shows that without
        // videos there is one.
        assertEquals(2, pager.getAdapter().getCount());
        // the header was measured: each tab's list starts below it
        assertTrue(page.headerHeight > 0);

        // "所有分类" first, then the profile's tags; a tag lists its items only
        ViewGroup tagLayout = (ViewGroup) root.findViewById(R.id.we_media_tag);
        assertEquals(3, tagLayout.getChildCount());
        assertEquals("所有分类", ((TextView) tagLayout.getChildAt(0)).getText().toString());
        // Child 2 is tag 8: items 102 and 103 give 2 rows and that tag is checked. Child 1, tag 7,
        // then gives 1 row and unchecks tag 8. Child 0 brings back all 3 rows.
        tagLayout.getChildAt(2).performClick();
        assertEquals(2, rows(listOf(page, 0)));
        assertTrue(((CheckedTextView) tagLayout.getChildAt(2)).isChecked());
        tagLayout.getChildAt(1).performClick();
        assertEquals(1, rows(listOf(page, 0)));
        assertTrue(!((CheckedTextView) tagLayout.getChildAt(2)).isChecked());
        tagLayout.getChildAt(0).performClick();
        assertEquals(3, rows(listOf(page, 0)));

        // the video tab lists the videos
        root.findViewById(R.id.toutiaohao_video_container).performClick();
        // Idling the main looper lets the work posted by the tap run before the pager's current
        // item is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(root.findViewById(R.id.toutiaohao_video_text).isSelected());
        // The video tab loads separately, so it is polled until its one video, item 103, is
        // listed.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(listOf(page, 1)) == 1;
            }
        });
        ListView videos = listOf(page, 1);
        // The first data row comes after the headers, hence the offset.
        assertEquals("试驾视频", ((TordaRiaItemEntity) videos.getAdapter().getItem(videos.getHeaderViewsCount())).title);

        // the share button opens the share panel
        root.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareSDKUIActivity.class.getName(), share.getComponent().getClassName());

        // here (not the news app) the subscribe button offers the news app
        root.findViewById(R.id.subscribe_action).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aProfileNotFoundShowsTheErrorAndATapLoadsAgain() throws Exception {
        // The page asks for id 42 while the only profile is 41, so the load fails and the error
        // view appears.
        JSONObject listed = putProfile(41, "用车小百科", false);
        BlankOfFitSystemWindowFalseActivity.startTordaRia(42, "subscribe-list");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BlankOfFitSystemWindowFalseActivity activity = Robolectric.buildActivity(BlankOfFitSystemWindowFalseActivity.class, intent).setup().visible().get();
        final TordaRiaDetailFragment page = page(activity);
        final View error = page.getView().findViewById(R.id.net_error_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        // nothing loaded: no share
        page.getView().findViewById(R.id.share).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Changing the stored record's id to 42 and adding an item for it makes the same request
        // succeed on retry, because the server holds this same object.
        listed.put("tordaRiaId", 42);
        putItem(42, 301, "保养常识", "1", false);
        // The tap on the error view reloads the page. The wait needs both the error view gone and
        // the single item listed.
        error.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.GONE && rows(listOf(page, 0)) == 1;
            }
        });
        View root = page.getView();
        assertEquals("用车小百科", ((TextView) root.findViewById(R.id.subject_name)).getText().toString());
        // no videos: one tab, and the tab row is gone
        assertEquals(View.GONE, root.findViewById(R.id.toutiaohao_video_container).getVisibility());
        assertEquals(1, ((ViewPager) root.findViewById(R.id.toutiaohao_container)).getAdapter().getCount());
    }
}
