/*
 * Builds the browser page from hand-made intents. One carries a URL, which the web view should
 * load; the other has none, so the page should toast and close.
 */
package cn.callalin.android.saturn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A link tapped in a topic opens in the community's browser page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CommonBrowserActivityTest {

    @Test
    public void opensTheLinkOfATopic() {
        // as TopicTextView's link listener builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonBrowserActivity.class);
        // The URL and the "topicViewLink" type are the extras the page reads, but only the URL is
        // checked here.
        intent.putExtra("__url__", "http://127.0.0.1/page.html");
        intent.putExtra("__type__", "topicViewLink");
        CommonBrowserActivity activity = Robolectric.buildActivity(CommonBrowserActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        // The shadow remembers the last URL handed to the web view, so no page has to be fetched.
        assertEquals("http://127.0.0.1/page.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aLinkWithoutUrlClosesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonBrowserActivity.class);
        // There is no "__url__" extra at all, so the page finishes during setup and shows "链接为空".
        CommonBrowserActivity activity = Robolectric.buildActivity(CommonBrowserActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals("链接为空", ShadowToast.getTextOfLatestToast());
    }
}
