/*
 * Builds a PopWindowMenu through its builder with two items and shows it under the activity's
 * decor view. The test then lays out the menu's ListView by hand and checks each row's red dot and
 * text before tapping a row. The tap goes through ListView.performItemClick, and the menu turns it
 * into a listener call and a dismiss. The listener writes into a one-slot array because the
 * anonymous class can only capture effectively final locals.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;

import com.solvino.qichebaojia.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The pop-up menu of the car prices home (消息 with its red dot, 我的车库): a tap hands the item
 * to the listener and closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class PopWindowMenuTest {

    @Test
    public void tapGivesTheItemAndClosesTheMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PopWindowMenuItem[] clicked = new PopWindowMenuItem[1];
        // The boolean in each item decides its red dot: true shows it and false hides it, as the
        // row checks below confirm.
        PopupWindow window = new PopWindowMenu.Builder()
                .setContext(activity)
                .setData(Arrays.asList(new PopWindowMenuItem(0, "消息", true),
                        new PopWindowMenuItem(0, "我的车库", false)))
                .setOnMenuItemClickListener(new PopWindowMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, PopWindowMenuItem item) {
                        clicked[0] = item;
                    }
                })
                .create();
        window.showAsDropDown(activity.getWindow().getDecorView());
        ListView list = window.getContentView().findViewById(R.id.lv_menu);
        // The popup's list is not laid out on its own here. measure and layout create the row
        // views, and without them getChildCount would be 0 and getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_red_dot).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_red_dot).getVisibility());
        assertEquals("我的车库", ((TextView) list.getChildAt(1).findViewById(R.id.tv_menu)).getText().toString());
        assertTrue(window.isShowing());

        // The view, position and id are all those of the second row, so the listener should
        // receive the second item.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("我的车库", clicked[0].getText());
        // isShowing turns false, which proves the menu dismissed itself after handing the item to
        // the listener.
        assertFalse(window.isShowing());
    }
}
