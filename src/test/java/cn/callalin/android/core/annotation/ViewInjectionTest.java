/*
 * Builds activities through Robolectric so that the CallalinActivity base binds their annotated
 * members during setup, then checks what was bound. The settings screen shows binding by plain
 * field and method names. TitleActivity, whose layout is named by resource name, covers the other
 * forms: extras, system services, explicit resource names and the after-views hook. afterViews
 * copies an extra into a bound view, which only works if both were set before it ran.
 */
package cn.callalin.android.core.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.SettingConfigActivity;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.utils.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The base activity applies the annotations: layout, views by name (snake case or as written),
 * extras, system services, clicks and the after-views method, which sees everything bound.
 * First through a screen of the app (the community settings), then through a test screen for the
 * forms no screen in the build uses yet (extras, system services, ids by resource name), whose
 * layout is the support library's dialog title (ids topPanel, title_template, alertTitle).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ViewInjectionTest {

    @ContentView(resName = "abc_alert_dialog_title_material")
    public static class TitleActivity extends CallalinActivity {
        /**
         * No id is given, so the view is found by the field name exactly as written, alertTitle.
         */
        @ViewById
        TextView alertTitle;
        /**
         * resName takes the place of the field name and binds panel to the view whose id is
         * topPanel.
         */
        @ViewById(resName = "topPanel")
        View panel;
        /**
         * Explicit key: the extra is read from the intent under "__title__", not under the field
         * name.
         */
        @Extra("__title__")
        String title;
        /**
         * No key is given, so the extra is read under the field name, count, which is the key the
         * test's intent uses.
         */
        @Extra
        int count;
        @SystemService
        InputMethodManager inputMethodManager;
        int clicks;
        String titleSeenAfterViews;

        @AfterViews
        void afterViews() {
            alertTitle.setText(title);
            titleSeenAfterViews = alertTitle.getText().toString();
        }

        /**
         * Bound by its name alone. The test's single click on title_template adds 1, so the name
         * without its Clicked suffix, in snake case, is the id.
         */
        @Click
        void titleTemplateClicked() {
            clicks++;
        }

        /**
         * One method serves two ids, and each click adds 10. The final 21 is therefore 1 from
         * title_template plus 10 each from alertTitle and topPanel, which shows every handler
         * fired exactly once.
         */
        @Click(resName = {"alertTitle", "topPanel"})
        void onTitleClicked(View view) {
            clicks += 10;
        }

        @Override
        public String getStatName() {
            return "title";
        }
    }

    @Test
    public void settingsScreenIsBoundByItsFieldAndMethodNames() {
        SettingConfigActivity activity = Robolectric.buildActivity(SettingConfigActivity.class).setup().get();

        TextView title = ((NavigationBarLayout) activity.findViewById(R.id.navigation_bar)).getTitleView();
        assertEquals("设置", title.getText().toString());
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.light_seek_bar);
        // The bar is expected at the current screen brightness minus 30; this passes only if the
        // bound seek bar was filled during setup.
        assertEquals(DisplayUtils.getScreenBrightness() - 30, seekBar.getProgress());

        // The click must reach the method bound to setting_cache_clear, and the toast it shows is
        // how the test sees that.
        activity.findViewById(R.id.setting_cache_clear).performClick();
        assertEquals("缓存清理暂未实现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void annotatedMembersAreBoundBeforeAfterViews() {
        Intent intent = new Intent().putExtra("__title__", "Hello").putExtra("count", 3);
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class, intent).setup().get();

        assertEquals("Hello", activity.titleSeenAfterViews);
        assertEquals(3, activity.count);
        assertNotNull(activity.inputMethodManager);
        // assertSame proves the field holds the very view found by the topPanel id, not some other
        // view.
        assertSame(activity.findViewById(activity.getResources().getIdentifier(
                "topPanel", "id", activity.getPackageName())), activity.panel);

        // Clicks title_template first, then alertTitle and topPanel; the handlers above explain
        // how the total of 21 is reached.
        activity.findViewById(activity.getResources().getIdentifier(
                "title_template", "id", activity.getPackageName())).performClick();
        activity.alertTitle.performClick();
        activity.panel.performClick();
        assertEquals(21, activity.clicks);
    }
}
