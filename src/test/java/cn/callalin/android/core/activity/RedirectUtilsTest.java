/*
 * Checks how RedirectUtils routes a link. Handlers are registered by URL and matched without the
 * query, but they receive the full URL. Root-relative links are resolved against the PageNavigator
 * base URL, unregistered web URLs open HTML5WebView, and Page registrations can be looked up again
 * through PageManager. Each test uses its own host, so its registrations don't overlap another
 * test's URLs.
 */
package cn.callalin.android.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.page.Page;
import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A link goes to the page registered for it (by the URL without its query), else a web URL opens
 * in the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class RedirectUtilsTest {

    @Test
    public void registeredPageStartsWithTheFullUrl() {
        final List<String> started = new ArrayList<>();
        // A plain UrlHandler records each URL it is given and reports it as handled.
        RedirectUtils.register("http://bitauto.nav.example/car-serial/view", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                started.add(url);
                return true;
            }
        });
        assertTrue(RedirectUtils.canHandle("http://bitauto.nav.example/car-serial/view"));
        // The query is ignored when matching, but the handler is given the URL with ?id=12 still
        // on it.
        assertTrue(RedirectUtils.navigate("http://bitauto.nav.example/car-serial/view?id=12"));
        assertEquals("http://bitauto.nav.example/car-serial/view?id=12", started.get(0));
        // A registration that is only a UrlHandler, not a Page, is not returned by findPage.
        assertNull(PageManager.findPage("http://bitauto.nav.example/car-serial/view"));
    }

    @Test
    public void rootLinkResolvesAgainstABaseEndingInASlash() {
        final List<String> started = new ArrayList<>();
        // ArrayList.add returns true, so this lambda both records the URL and reports it as
        // handled.
        RedirectUtils.register("http://base.nav.example/car-serial/view", (context, url) -> started.add(url));
        // The base ends in '/' and the link starts with '/', yet the resolved URL has a single
        // slash between host and path.
        PageNavigator.getInstance().setBaseUrl("http://base.nav.example/");
        try {
            assertTrue(RedirectUtils.navigate("/car-serial/view?id=3"));
        } finally {
            // PageNavigator is reached through getInstance, so the base is reset in finally; a
            // failed assertion then does not leave it set for later tests.
            PageNavigator.getInstance().setBaseUrl(null);
        }
        assertEquals("http://base.nav.example/car-serial/view?id=3", started.get(0));
    }

    @Test
    public void unregisteredWebUrlOpensTheWebScreenOnlyWhenAsked() {
        // navigate takes no context; the web screen's intent is read from this host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With false, an unregistered web URL is not opened and handleUrl returns false.
        assertFalse(RedirectUtils.handleUrl("http://pages.example/other", false));
        // A link that is neither registered nor web returns false.
        assertFalse(RedirectUtils.navigate("mc-unknown://nothing"));
        assertTrue(RedirectUtils.navigate("http://pages.example/other"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HTML5WebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://pages.example/other", intent.getStringExtra(HTML5WebView.INTENT_BASE_URL));
    }

    @Test
    public void pageRegisteredForAnUrlIsFoundAgain() {
        Page page = new Page() {
            @Override
            public boolean start(Context context, String url) {
                return true;
            }
        };
        RedirectUtils.register("http://error.nav.example/verify/sms", page);
        // findPage returns the very Page instance that was registered.
        assertEquals(page, PageManager.findPage("http://error.nav.example/verify/sms"));
    }
}
