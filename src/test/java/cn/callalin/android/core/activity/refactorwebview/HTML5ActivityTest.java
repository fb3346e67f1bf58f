/*
 * Opens HTML5Activity through its start helper with an HtmlExtra built from a URL and a title. It
 * checks that only the app's own host gets the common parameters as a fragment while other hosts
 * load unchanged, and that back on the first page finishes the screen.
 */
package cn.callalin.android.core.activity.refactorwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.framework.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The refactored web screen as HTML5Activity.start opens it: title, common parameters only for the
 * app's own pages, and back closing the screen at the first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class HTML5ActivityTest {

    /**
     * The intent that HTML5Activity.start sends from a throwaway host is used to build the real
     * screen.
     */
    private HTML5Activity open(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HTML5Activity.start(host, new HtmlExtra.Builder().setUrl(url).setTitle("车主服务").build());
        Intent intent = shadowOf(host).getNextStartedActivity();
        HTML5Activity activity = Robolectric.buildActivity(HTML5Activity.class, intent).setup().get();
        // Runs the work posted during setup before the test reads the title and the loaded URL.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void appPageGetsCommonParamsOtherPagesDoNot() {
        HTML5Activity activity = open("http://m.callalin.cn/service?a=1");
        assertEquals("车主服务", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        String loaded = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        // On the app's own host the query stays, and the common parameters follow a '#', starting
        // with _platform=android.
        assertTrue(loaded, loaded.startsWith("http://m.callalin.cn/service?a=1#_platform=android&"));

        HTML5Activity other = open("http://partner.example/page");
        // A partner host gets its URL loaded exactly as given.
        assertEquals("http://partner.example/page",
                shadowOf((WebView) other.findViewById(R.id.web_view)).getLastLoadedUrl());

        // With no earlier page to go back to, back finishes the screen.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
