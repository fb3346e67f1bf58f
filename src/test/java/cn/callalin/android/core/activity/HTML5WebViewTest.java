/*
 * Robolectric tests that open the web page screen and drive it. Most tests open it the way the app
 * does, through WebViewUtils.open and the intent that call starts. The tests check the shortened
 * title, the loaded URL with its common parameters, and bridge URIs handled by handleCallalinUri
 * or by the WebViewClient. They also check that no JavaScript interface is added below API 17,
 * that the network mode carries over to the next visit, and that a shared screenshot goes out as a
 * content URI. Each test builds its own activities, so no screen state is shared between tests.
 */
package cn.callalin.android.core.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.widget.TextView;

import cn.callalin.android.core.R;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.AdCacheStore;
import cn.callalin.android.core.utils.WebViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The web page screen as the app opens it, and its page-to-app bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class HTML5WebViewTest {

    /**
     * The host is a plain activity, and the screen is then built from the intent the host recorded
     * as started. Because of this, the extras the screen reads are exactly the ones
     * WebViewUtils.open puts; setup runs create, start and resume before the activity is returned.
     */
    private HTML5WebView open(String url, String title) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewUtils.open(host, url, title);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<HTML5WebView> controller = Robolectric.buildActivity(HTML5WebView.class, intent);
        return controller.setup().get();
    }

    @Test
    public void opensThePageWithCommonParamsUnderItsShortenedTitle() {
        // The eight-character title is expected as its first seven characters plus "...". The
        // common parameters are expected after a "#" fragment that begins with _platform=android,
        // and the page's own query is kept before that fragment.
        HTML5WebView page = open("http://pages.example/help?a=1", "违章查询帮助中心");
        assertEquals("违章查询帮助中...", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        String loaded = shadowOf(page.bottomWeb).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://pages.example/help?a=1#_platform=android&"));
    }

    @Test
    public void bridgeCallsAnswerTheCallbackAndChangeTheScreen() {
        HTML5WebView page = open("http://pages.example/a", "页面");
        // The callback template cb($context) comes back with $context replaced by a JSON object.
        // That object's "value" holds a JSON string mapping the asked name to its value, which is
        // why the expected answer carries escaped quotes.
        String answer = page.handleCallalinUri(Uri.parse(
                "callalin://approot/hostinfo?name=callalin.version&callback=cb($context)"));
        assertEquals("cb({\"value\":\"{\\\"callalin.version\\\":4}\"})", answer);

        // %5B%5D is the URL encoding of "[]", so the stored value is the decoded text.
        page.handleCallalinUri(Uri.parse("callalin://approot.storage/set?key=advert.loaded.1&value=%5B%5D"));
        assertEquals("[]", AdCacheStore.getValue("advert.loaded.1"));

        page.handleCallalinUri(Uri.parse("callalin://webview/setting?webview.title=新标题"));
        assertEquals("新标题", ((TextView) page.findViewById(R.id.top_title)).getText().toString());

        // The toolbar change is posted to the main looper, so the looper must be idled before its
        // visibility is checked.
        page.handleCallalinUri(Uri.parse("callalin://webview/toolbar?enable=true"));
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.VISIBLE, page.toolBar.getVisibility());

        assertFalse(page.isFinishing());
        // The close URI goes through the WebViewClient rather than handleCallalinUri. The client
        // returns true, so the web view does not load the URI, and the activity starts finishing.
        assertTrue(shadowOf(page.bottomWeb).getWebViewClient()
                .shouldOverrideUrlLoading(page.bottomWeb, "callalin://webview/close"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void belowApi17ThePageGetsNoBridgeObject() {
        // SDK_INT is a static field, so the test restores the saved level in finally; otherwise
        // later code in the same run would see level 16.
        int sdk = android.os.Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 16);
        try {
            HTML5WebView page = open("http://pages.example/a", "页面");
            assertNull(shadowOf(page.bottomWeb).getJavascriptInterface("callalin"));
            assertNull(shadowOf(page.bottomWeb).getJavascriptInterface("mcwebcore"));
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void theNetworkModeLeavesTheOfflinePageOfTheNextVisit() {
        // This intent is built by hand with a base URL, a title and a default URL that points at a
        // bundled asset, so WebViewUtils is bypassed here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HTML5WebView.class)
                .putExtra(HTML5WebView.INTENT_BASE_URL, "http://pages.example/a")
                .putExtra(HTML5WebView.INTENT_DEFAULT_TITLE, "页面")
                .putExtra(HTML5WebView.INTENT_DEFAULT_URL, "file:///android_asset/data/a.html");
        HTML5WebView page = Robolectric.buildActivity(HTML5WebView.class, intent).setup().get();
        page.handleCallalinUri(Uri.parse("callalin://webview/networkmode?mode=cachefirst"));

        // A second screen opened with the same intent shows that the cache-first mode outlives the
        // first screen. The upper web view loads the default offline page, and the lower one uses
        // LOAD_CACHE_ELSE_NETWORK.
        HTML5WebView again = Robolectric.buildActivity(HTML5WebView.class, intent).setup().get();
        assertEquals("file:///android_asset/data/a.html", shadowOf(again.upWeb).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, again.bottomWeb.getSettings().getCacheMode());
    }

    @Test
    public void theSharedScreenGoesOutAsAContentUriThatOpensTheSavedPicture() throws Exception {
        HTML5WebView page = open("http://pages.example/a", "页面");
        page.doShareScreen("shot", "看看这个页面");
        // The capture runs as posted work, so the main looper is advanced by 200 ms before the
        // result is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        // The started activity is a chooser, and the actual send intent sits inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Exactly one picture is expected in the "share" folder of the external cache directory.
        File[] saved = new File(page.getExternalCacheDir(), "share").listFiles();
        assertEquals(1, saved.length);
        // Left open: closing a provider's stream under Robolectric needs java.io opened to it on this JDK.
        InputStream in = page.getContentResolver().openInputStream(stream);
        // The provider stream is read to its end in 8192-byte chunks and compared byte for byte
        // with the saved file, so the content URI must resolve to that same picture.
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            read.write(buffer, 0, n);
        }
        assertTrue(read.size() > 0);
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), read.toByteArray());
    }
}
