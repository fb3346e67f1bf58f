/*
 * Checks how UrlParamBuilder appends the common parameters to a URL held in a StringBuilder,
 * changing it in place. The boolean argument picks the query string when true and the fragment
 * when false. The cases cover a bare URL, one that already has a query or a fragment, values
 * registered in ParamRegistry, and an extra map.
 */
package cn.callalin.android.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The common parameters the web pages and ad pages read: in the query or in the fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class UrlParamBuilderTest {

    @Test
    public void queryModeStartsWithQuestionMarkThenJoinsWithAmpersand() {
        StringBuilder url = new StringBuilder("http://api.example/weibo/upload.ashx");
        UrlParamBuilder.appendParams(url, "4.3", null, true, null);
        Uri uri = Uri.parse(url.toString());
        assertEquals("android", uri.getQueryParameter("_platform"));
        assertEquals("4.3", uri.getQueryParameter("_apiVersion"));
        // Splitting on ? and counting the pieces minus one shows exactly one question mark was
        // written.
        assertEquals(1, url.toString().split("\\?").length - 1);

        StringBuilder withQuery = new StringBuilder("http://host.example/page?a=1");
        UrlParamBuilder.appendParams(withQuery, "4.3", null, true, null);
        // An existing query is continued with & directly after it.
        assertTrue(withQuery.toString().startsWith("http://host.example/page?a=1&_platform=android"));
    }

    @Test
    public void queryModePutsTheParamsBeforeTheFragment() {
        // In query mode the params must go before #top; otherwise they would be read as part of
        // the fragment.
        StringBuilder url = new StringBuilder("http://host.example/page?a=1#top");
        UrlParamBuilder.appendParams(url, "4.3", null, true, null);
        Uri uri = Uri.parse(url.toString());
        assertEquals("android", uri.getQueryParameter("_platform"));
        assertEquals("1", uri.getQueryParameter("a"));
        assertEquals("top", uri.getFragment());
    }

    @Test
    public void hashModeGoesIntoTheFragmentAfterParamsAlreadyThere() {
        StringBuilder url = new StringBuilder("http://static.example/advert-sdk/v1/#adid=26");
        // appendCommonParams in hash mode keeps adid=26 first, continues the fragment with &, and
        // must write no ?.
        UrlParamBuilder.appendCommonParams(url, "4.3", null, false, null);
        String text = url.toString();
        assertTrue(text.startsWith("http://static.example/advert-sdk/v1/#adid=26&_platform=android&"));
        assertEquals(-1, text.indexOf('?'));

        StringBuilder plain = new StringBuilder("file:///android_asset/page.html");
        UrlParamBuilder.appendParams(plain, "4.3", null, false, null);
        // When the URL has no fragment yet, hash mode opens one with #.
        assertTrue(plain.toString().startsWith("file:///android_asset/page.html#_platform=android&"));
    }

    @Test
    public void registeredValuesAndExtraParamsAreEncodedIn() {
        // The registered provider's value contains a space, so reading it back unchanged shows the
        // value was encoded.
        ParamRegistry.register("bitauto_version", new ParamRegistry.ValueProvider() {
            @Override
            public String getValue() {
                return "2.1 beta";
            }
        });
        java.util.Map<String, String> extra = new java.util.HashMap<>();
        extra.put("city", "北京");
        StringBuilder url = new StringBuilder("http://host.example/a");
        UrlParamBuilder.appendParams(url, null, extra, true, null);
        Uri uri = Uri.parse(url.toString());
        assertEquals("2.1 beta", uri.getQueryParameter("bitauto_version"));
        // The Chinese city name comes back decoded, so extra values are encoded on the way in.
        assertEquals("北京", uri.getQueryParameter("city"));
        // A null api version leaves _apiVersion out of the URL.
        assertEquals(null, uri.getQueryParameter("_apiVersion"));
    }
}
