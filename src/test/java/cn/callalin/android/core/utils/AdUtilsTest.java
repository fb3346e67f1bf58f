/*
 * Robolectric tests of AdUtils, driven the way the splash screen uses it. loadStartUpAd puts the
 * ad page into AdUtils.webView, and the page's bridge URIs are then fed straight to that view's
 * WebViewClient. The show and close calls must reach the AdListener. An ad stored through the
 * storage call must count for isAdLoaded only while the current time lies between its startTime
 * and expiredTime. The SDK_INT test restores the real level in finally.
 */
package cn.callalin.android.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The start-up ad page as the splash screen loads it: its bridge calls reach the listener, and the
 * ad stored through the page's storage call counts as loaded only inside its time window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class AdUtilsTest {

    @Test
    public void pageCallsReachTheListenerAndStoredAdsCountInTheirWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The handler is bound to the main looper, so any work AdUtils posts through it runs on
        // the thread Robolectric drives.
        AdUtils adUtils = new AdUtils(activity, new Handler(Looper.getMainLooper()));
        final List<String> calls = new ArrayList<>();
        adUtils.setListener(new AdListener() {
            @Override
            public void onShow(boolean showToolBar, long timeout) {
                calls.add("show " + showToolBar + " " + timeout);
            }

            @Override
            public void onAdClick() {
                calls.add("click");
            }

            @Override
            public void onAdClose() {
                calls.add("close");
            }
        });
        adUtils.loadStartUpAd();
        WebView page = adUtils.webView;
        // The ad page URL is expected to carry the ad id 1 and the platform parameter in its
        // fragment.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("#adid=1&_platform=android"));

        // The show URI is consumed by the client, which returns true, and passes toolbar=false and
        // timeout=3000 on to onShow.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "callalin://approot/show?toolbar=false&timeout=3000"));
        // The listener list ends up with exactly two entries, which shows that calling show
        // directly adds nothing to it; only the page's show and close URIs are recorded.
        adUtils.show(false, 0);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "callalin://approot/close");
        assertEquals("[show false 3000, close]", calls.toString());

        // The times are written in the yyyy-MM-dd HH:mm:ss form the ad entries use. The window
        // runs from one hour before now to one hour after, so the ad with id "1" is current.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        String window = "[{\"adId\":\"1\",\"startTime\":\"" + format.format(new Date(now - 3600000L))
                + "\",\"expiredTime\":\"" + format.format(new Date(now + 3600000L)) + "\",\"condition\":{}}]";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "callalin://approot.storage/set?key=advert.loaded.1&value=" + android.net.Uri.encode(window));
        assertTrue(adUtils.isAdLoaded(1));
        // Only the expiry string is replaced: the start time (one hour ago) formats to a different
        // string. The new expiry of one minute ago puts the window wholly in the past.
        String expired = window.replace(format.format(new Date(now + 3600000L)), format.format(new Date(now - 60000L)));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "callalin://approot.storage/set?key=advert.loaded.1&value=" + android.net.Uri.encode(expired));
        assertFalse(adUtils.isAdLoaded(1));
    }

    @Test
    public void belowApi17TheAdPageGetsNoBridgeObject() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int sdk = android.os.Build.VERSION.SDK_INT;
        // The level is lowered before AdUtils is constructed, so any check of SDK_INT in the
        // constructor or in loadStartUpAd sees 16.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 16);
        try {
            AdUtils adUtils = new AdUtils(activity, new Handler(Looper.getMainLooper()));
            adUtils.loadStartUpAd();
            assertNull(shadowOf(adUtils.webView).getJavascriptInterface("callalin"));
            assertNull(shadowOf(adUtils.webView).getJavascriptInterface("mcwebcore"));
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
