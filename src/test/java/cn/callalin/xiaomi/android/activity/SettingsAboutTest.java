package cn.callalin.xiaomi.android.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.xiaomi.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and the about screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @Test
    public void settingsOpenAboutAndClearTheCache() {
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals("no user: no logout button", View.GONE, settings.findViewById(R.id.buttonLogin).getVisibility());

        settings.findViewById(R.id.buttonClear).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.buttonAbout).performClick();
        assertEquals(ActivityAbout.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAccountButtonLogsOut() {
        AccountManager.getInstance().onLoginSucceed(new AuthUser());
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        View account = settings.findViewById(R.id.buttonLogin);
        assertEquals(View.VISIBLE, account.getVisibility());

        account.performClick();

        assertNull(AccountManager.getInstance().getCurrentUser());
        assertEquals(View.GONE, account.getVisibility());
    }

    @Test
    public void aboutListsTheStaffWithTheirPictures() {
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();

        ListView list = (ListView) about.findViewById(R.id.listView);
        assertEquals(7, list.getAdapter().getCount());
        assertEquals(R.drawable.about_staff_1, about.staffLogos[0]);
        assertEquals(R.drawable.about_staff_7, about.staffLogos[6]);
        assertTrue(((TextView) about.findViewById(R.id.versionText)).getText().toString().startsWith("版本："));
    }
}
