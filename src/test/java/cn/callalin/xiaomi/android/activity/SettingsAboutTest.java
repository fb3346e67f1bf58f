/*
 * Tests the settings screen and the about screen it opens, each built with Robolectric against the
 * stub server rule. The settings tests cover the logout button's visibility and its effect on
 * AccountManager, clearing the cache, and opening the about screen. The update test goes through
 * release, which adds version entries to the server's app_versions list. Toasts and started
 * intents are then checked, with waitUntil covering the asynchronous version request.
 */
package cn.callalin.xiaomi.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.xiaomi.android.R;
import stubserver.StubServerRule;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and the about screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Adds one entry to the stub server's app_versions list; calls within a test accumulate rather
     * than replace earlier entries.
     */
    private void release(String versionName, String url) {
        JSONObject version = new JSONObject();
        version.put("versionName", versionName);
        version.put("url", url);
        server.server().list("app_versions").add(version);
    }

    @Test
    public void settingsOpenAboutAndClearTheCache() {
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // With no logged-in user, buttonLogin acts as a logout button and is hidden.
        assertEquals("no user: no logout button", View.GONE, settings.findViewById(R.id.buttonLogin).getVisibility());

        settings.findViewById(R.id.buttonClear).performClick();
        // The cache clear reports itself synchronously through a toast, so no waiting is needed.
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.buttonAbout).performClick();
        assertEquals(ActivityAbout.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAccountButtonLogsOut() {
        // Logs in before the activity is built so that its setup already sees a current user.
        AccountManager.getInstance().onLoginSucceed(new AuthUser());
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        View account = settings.findViewById(R.id.buttonLogin);
        assertEquals(View.VISIBLE, account.getVisibility());

        account.performClick();

        assertNull(AccountManager.getInstance().getCurrentUser());
        // The click both clears the user and hides the button before performClick returns.
        assertEquals(View.GONE, account.getVisibility());
    }

    @Test
    public void aboutListsTheStaffWithTheirPictures() {
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();

        ListView list = (ListView) about.findViewById(R.id.listView);
        // The list has seven rows, and staffLogos holds one drawable per row; the first and last
        // are checked.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals(R.drawable.about_staff_1, about.staffLogos[0]);
        assertEquals(R.drawable.about_staff_7, about.staffLogos[6]);
        // The shown version is 1.0.1, which is the baseline for the update comparisons below.
        assertEquals("版本：1.0.1", ((TextView) about.findViewById(R.id.versionText)).getText().toString());
    }

    /** The update button asks the server: its version the same or older says so, a newer one opens its download. */
    @Test
    public void theUpdateButtonComparesTheServersVersion() throws Exception {
        final ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        release("1.0", "http://download.example/weizhang-1.0.apk");
        settings.findViewById(R.id.buttonUpdate).performClick();
        // The version check is asynchronous, so the test waits for the toast; 1.0 is older than
        // 1.0.1.
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(settings).getNextStartedActivity());
        // Resetting the toasts keeps the next wait from passing on the earlier identical toast.
        ShadowToast.reset();
        release("0.9", "http://download.example/weizhang-0.9.apk");
        settings.findViewById(R.id.buttonUpdate).performClick();
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(settings).getNextStartedActivity());

        // 1.1 is newer than 1.0.1, so the download URL is opened with ACTION_VIEW instead of a
        // toast.
        release("1.1", "http://download.example/weizhang-1.1.apk");
        settings.findViewById(R.id.buttonUpdate).performClick();
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example/weizhang-1.1.apk", download.getDataString());
    }
}
