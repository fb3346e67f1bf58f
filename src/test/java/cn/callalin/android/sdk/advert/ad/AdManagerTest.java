/*
 * Puts ad spaces into the server's "ads" list, each with an id, a closeable flag and items. It
 * then loads a space into an AdView through AdManager.loadAd, with a Recorder as listener, or
 * through loadAdSync. load polls until the recorder holds handlers or an error, so each test sees
 * one outcome of the load. The tests cover the filtering of an expired item and the cache, counted
 * through the server's "advertRequests" list. They also cover the error for an empty space, a
 * click being stored in the ad database and the item's URL opened, and the close button. Each test
 * uses its own space id.
 */
package cn.callalin.android.sdk.advert.ad;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.sdk.advert.db.entity.AdItemEntity;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.exception.AdListNotFoundException;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * An ad space loaded into an AdView as the home screen loads it (AdManager.loadAd with the
 * space's options), served by the ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class AdManagerTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Keeps the latest value from each callback for the test thread to poll. The untyped
     * onAdDismiss records nothing; only the one with a CloseType does.
     */
    static class Recorder implements AdDetailListener {
        List<AdItemHandler> handlers;
        Throwable error;
        EventAdCloseRequest.CloseType dismissed;
        boolean leftApp;

        @Override
        public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
            handlers = adItemHandlers;
        }

        @Override
        public void onAdDismiss() {
        }

        @Override
        public void onAdDismiss(EventAdCloseRequest.CloseType closeType) {
            dismissed = closeType;
        }

        @Override
        public void onLeaveApp() {
            leftApp = true;
        }

        @Override
        public void onReceiveError(Throwable error) {
            this.error = error;
        }
    }

    /**
     * Builds one item: resourceId is advertId * 10, so 7 gives 70. The description is the title
     * plus a fixed suffix, which getAdText returns. The click URL sits under content.action.text.
     * A nonzero expiredTime is stored together with an empty condition object, and 0 leaves both
     * out.
     */
    private static JSONObject item(int advertId, String title, String clickUrl, long expiredTime) {
        JSONObject content = new JSONObject();
        content.put("title", title);
        content.put("description", title + "的说明");
        JSONObject action = new JSONObject();
        action.put("text", clickUrl);
        content.put("action", action);
        JSONObject item = new JSONObject();
        item.put("advertId", advertId);
        item.put("resourceId", advertId * 10);
        item.put("label", "广告");
        item.put("content", content);
        if (expiredTime != 0) {
            item.put("expiredTime", expiredTime);
            item.put("condition", new JSONObject());
        }
        return item;
    }

    /**
     * The closeable flag decides whether the close view shows. Passing no items yields an empty
     * list, which aSpaceWithoutItemsReportsNoAd relies on.
     */
    private void putAd(int id, boolean closeable, JSONObject... items) {
        JSONObject ad = new JSONObject();
        ad.put("id", id);
        ad.put("closeable", closeable);
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            list.add(item);
        }
        ad.put("list", list);
        serverRule.server().list("ads").add(ad);
    }

    /**
     * Loads with default options built from the id alone and returns once either onAdLoaded or
     * onReceiveError has fired.
     */
    private Recorder load(Activity activity, AdView adView, int adId) throws Exception {
        final Recorder recorder = new Recorder();
        AdManager.getInstance().loadAd(adView, new AdOptions.Builder(adId).build(), recorder);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recorder.handlers != null || recorder.error != null;
            }
        });
        return recorder;
    }

    @Test
    public void loadsTheItemsOfASpaceIntoTheAdViewWithoutTheExpiredOne() throws Exception {
        // Item 3 expired one minute ago (now minus 60000 ms), so only two handlers come back, in
        // server order.
        putAd(88, false,
                item(1, "第一条", "http://www.sample.example/1", 0),
                item(2, "第二条", "http://www.sample.example/2", 0),
                item(3, "已过期", "http://www.sample.example/3", System.currentTimeMillis() - 60000));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView adView = new AdView(activity);
        activity.setContentView(adView);

        Recorder recorder = load(activity, adView, 88);

        assertNull(recorder.error);
        assertEquals(2, recorder.handlers.size());
        assertEquals("第一条", recorder.handlers.get(0).getAdTitle());
        assertEquals("第二条的说明", recorder.handlers.get(1).getAdText());
        assertEquals("广告", recorder.handlers.get(1).getLabel());
        // After the load, the AdView holds its container view and stays visible.
        View container = adView.findViewById(R.id.adsdk__ad_view_container);
        assertNotNull(container);
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void theCachedAdServesUntilItsCheckTime() throws Exception {
        putAd(89, false, item(1, "缓存", "http://www.sample.example/1", 0), item(2, "缓存二", "http://www.sample.example/2", 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Two loads of space 89 into separate AdViews, yet the server logs only one request, so
        // the second load is served from the cache.
        Recorder first = load(activity, new AdView(activity), 89);
        Recorder second = load(activity, new AdView(activity), 89);

        assertEquals(2, first.handlers.size());
        assertEquals(2, second.handlers.size());
        assertEquals(1, serverRule.server().list("advertRequests").size());
    }

    @Test
    public void aSyncLoadGivesTheItemsOfASpace() throws Throwable {
        putAd(227, false, item(1, "洗车", "http://www.sample.example/1", 0), item(2, "保养", "http://www.sample.example/2", 0));

        // loadAdSync returns its result on the calling thread, so no polling is needed; the items
        // have no images, which leaves getImageUrl null.
        AdManager.AdResult result = AdManager.getInstance().loadAdSync(new AdOptions.Builder(227).build());

        assertEquals(2, result.getAdItemHandlers().size());
        assertEquals("保养", result.getAdItemHandlers().get(1).getAdTitle());
        assertNull(result.getAdItemHandlers().get(0).getAdItem().getImageUrl());
    }

    @Test
    public void aSpaceWithoutItemsReportsNoAd() throws Exception {
        // A space with no items gives no handlers and an AdListNotFoundException as the error.
        putAd(90, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Recorder recorder = load(activity, new AdView(activity), 90);

        assertNull(recorder.handlers);
        assertTrue(recorder.error instanceof AdListNotFoundException);
    }

    @Test
    public void aClickIsRecordedAndOpensTheItemsUrl() throws Exception {
        putAd(91, false, item(7, "点我", "http://www.sample.example/7", 0), item(8, "别点", "http://www.sample.example/8", 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers an activity that resolves ACTION_VIEW for item 7's URL, so that opening the
        // URL can start an activity under the shadow package manager.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sample.example/7"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.sample";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        AdView adView = new AdView(activity);
        activity.setContentView(adView);
        final Recorder recorder = load(activity, adView, 91);

        // Fires the click for item 7 only; the wait covers both the stored click time and
        // onLeaveApp.
        recorder.handlers.get(0).fireClickStatistic();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AdItemEntity clicked = AdvertDbUtils.queryAdItemEntity(91, 7);
                return clicked != null && clicked.getClickTime() > 0 && recorder.leftApp;
            }
        });

        // Item 8 has no record at all: neither the load nor item 7's click stores one for it.
        assertNull(AdvertDbUtils.queryAdItemEntity(91, 8));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started activity must carry item 7's URL as its data.
        assertEquals(Uri.parse("http://www.sample.example/7"), started.getData());
    }

    @Test
    public void theCloseButtonOfACloseableAdDismissesIt() throws Exception {
        // Closeable is true, so the close view must be visible after the load.
        putAd(92, true, item(5, "可关闭", "http://www.sample.example/5", 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView adView = new AdView(activity);
        activity.setContentView(adView);
        final Recorder recorder = load(activity, adView, 92);

        View close = adView.findViewById(R.id.close);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Clicking close must report CLICK_CLOSE through the typed onAdDismiss and set the AdView
        // to GONE.
        close.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recorder.dismissed != null;
            }
        });

        assertEquals(EventAdCloseRequest.CloseType.CLICK_CLOSE, recorder.dismissed);
        assertEquals(View.GONE, adView.getVisibility());
    }
}
