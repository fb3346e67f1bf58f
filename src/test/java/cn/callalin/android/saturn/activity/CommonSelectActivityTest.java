/*
 * Builds the select page from an intent holding three SelectItems, a title and a maximum pick
 * count; a maximum of 1 means single mode. Rows are built straight from the list's adapter and
 * clicked. The outcome is read from the result code and the EXTRA_RETURN_RESULT extra, which holds
 * one SelectItem in single mode and a list in multi mode.
 */
package cn.callalin.android.saturn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.topic.SelectItem;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The common select page: one tap picks and closes in single mode; in multi mode taps toggle up to
 * the maximum and "保存" returns the picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CommonSelectActivityTest {

    /**
     * Item values run from "1" to "3", so a returned value tells which item was picked.
     */
    private static Intent intent(int max) {
        ArrayList<SelectItem> items = new ArrayList<>();
        items.add(new SelectItem("手动挡", "1"));
        items.add(new SelectItem("自动挡", "2"));
        items.add(new SelectItem("双离合", "3"));
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("EXTRA_ITEMS", items);
        intent.putExtra("EXTRA_TITLE", "变速箱");
        intent.putExtra("EXTRA_MAX_SELECT_COUNT", max);
        return intent;
    }

    /**
     * Builds a fresh row view on each call, detached from the list. A click therefore reaches only
     * a listener set on the row itself, and a later call shows the adapter's current state.
     */
    private static android.view.View row(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.common_select_list_view);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void singleModePicksAndCloses() {
        CommonSelectActivity activity = Robolectric.buildActivity(CommonSelectActivity.class, intent(1)).setup().get();
        // With no default given, the first item is preselected.
        assertTrue(((Checkable) row(activity, 0)).isChecked());
        assertEquals("自动挡", ((TextView) row(activity, 1)).getText().toString());

        // Picking the second item returns its value "2" and finishes at once, with no save tap
        // needed.
        row(activity, 1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectItem picked = shadowOf(activity).getResultIntent().getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
        assertEquals("2", picked.getValue());
    }

    @Test
    public void multiModeKeepsToTheMaximum() {
        Intent intent = intent(2);
        intent.putExtra("EXTRA_DEFAULT_SELECTED_INDEX", new int[]{0, 7});
        CommonSelectActivity activity = Robolectric.buildActivity(CommonSelectActivity.class, intent).setup().get();
        // Index 7 is out of range and is ignored.
        assertTrue(((Checkable) row(activity, 0)).isChecked());

        // Trace: the picks start as {0}. This tap makes {0, 2}; the tap on row 1 is refused at the
        // maximum of two; the tap on row 0 leaves {2}. Saving therefore returns only "3".
        row(activity, 2).performClick();
        // A third pick is refused at the maximum of two.
        android.view.View second = row(activity, 1);
        second.performClick();
        assertTrue(!((Checkable) second).isChecked());
        // Tapping a picked item again drops it.
        android.view.View first = row(activity, 0);
        first.performClick();
        assertTrue(!((Checkable) first).isChecked());

        ViewGroup panel = ((NavigationBarLayout) activity.findViewById(R.id.navigation_bar)).getRightPanel();
        // The save button is taken as the last child of the right panel.
        TextView save = (TextView) panel.getChildAt(panel.getChildCount() - 1);
        assertEquals("保存", save.getText().toString());
        save.performClick();

        // The result carries the list of the picks that are left.
        ArrayList<SelectItem> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
        assertEquals(1, picked.size());
        assertEquals("3", picked.get(0).getValue());
    }
}
