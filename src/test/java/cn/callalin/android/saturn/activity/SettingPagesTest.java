/*
 * Covers two unrelated pages. SettingConfigActivity reads the system brightness into a seek bar
 * and writes the bar's value back both to the window and to system settings; its cache-clear entry
 * only shows a toast. The debug page TempActivity fills its host field from HostConfig. Saving
 * from the navigation bar refuses an empty host, and otherwise copies the token into the static
 * ApiConfig.AUTH_TOKEN and closes the page.
 */
package cn.callalin.android.saturn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.HostConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.ApiConfig;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The community's settings page (brightness) and its debug page (API host and token).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SettingPagesTest {

    @Test
    public void brightnessFollowsTheBar() {
        // Written before the activity is built, because the bar is read during creation.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 130);
        SettingConfigActivity activity = Robolectric.buildActivity(SettingConfigActivity.class).setup().get();
        NavigationBarLayout bar = (NavigationBarLayout) activity.findViewById(R.id.navigation_bar);
        assertEquals("设置", bar.getTitleView().getText().toString());
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.light_seek_bar);
        // The bar starts 30 below the brightness.
        assertEquals(100, seekBar.getProgress());

        // Progress 170 maps to brightness 200 (170 + 30), so the window gets 200 / 255, about
        // 0.784.
        seekBar.setProgress(170);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        assertEquals(200 / 255F, lp.screenBrightness, 0.001F);
        // The same value is also written back to the system setting.
        assertEquals(200, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

        activity.findViewById(R.id.setting_cache_clear).performClick();
        assertEquals("缓存清理暂未实现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugPageKeepsTheToken() {
        TempActivity activity = Robolectric.buildActivity(TempActivity.class).setup().get();
        EditText host = (EditText) activity.findViewById(R.id.host_edit);
        assertEquals(HostConfig.getApiHost(), host.getText().toString());
        // The debug spinner offers two entries.
        assertEquals(2, ((Spinner) activity.findViewById(R.id.debug)).getAdapter().getCount());
        NavigationBarLayout bar = (NavigationBarLayout) activity.findViewById(R.id.navigation_bar);

        // An empty host is refused and the page stays.
        host.setText("");
        ((EditText) activity.findViewById(R.id.user_edit)).setText("token-1");
        // The save action is the first child of the navigation bar's right panel.
        bar.getRightPanel().getChildAt(0).performClick();
        assertEquals("域名不能为空", ShadowToast.getTextOfLatestToast());
        // After the refusal the page stays open and the token is not applied.
        assertTrue(!activity.isFinishing());

        host.setText("http://127.0.0.1:8088");
        bar.getRightPanel().getChildAt(0).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // AUTH_TOKEN is a static field, so the value outlives this activity.
        assertEquals("token-1", ApiConfig.AUTH_TOKEN);
        assertTrue(activity.isFinishing());
        // Resetting the static field keeps the token from leaking into later tests.
        ApiConfig.AUTH_TOKEN = "";
    }
}
