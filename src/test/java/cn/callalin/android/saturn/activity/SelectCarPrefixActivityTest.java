/*
 * Opens the prefix picker and checks the size of its list. The test then jumps between sections by
 * sending touches to the side bar at positions computed from SideBar.LETTERS. Picking a prefix in
 * a row finishes the activity with RESULT_OK and the prefix as the "prefix" extra; the back button
 * finishes it with RESULT_CANCELED instead.
 */
package cn.callalin.android.saturn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.view.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Choosing a licence plate prefix: the sections by letter, the side bar jump and the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SelectCarPrefixActivityTest {

    /**
     * Sends one touch of the given action at the vertical centre of the letter's slot; with a bar
     * height h and n letters, index i gives y = (i + 0.5) * h / n, so index 0 lands half a slot
     * below the top.
     */
    private static void touch(SideBar sideBar, String letter, int action) {
        // indexOf returns -1 for a string not in LETTERS, which would put the touch half a slot
        // above the bar.
        int index = java.util.Arrays.asList(SideBar.LETTERS).indexOf(letter);
        float y = (index + 0.5F) * sideBar.getHeight() / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // x is fixed at 5, inside the 40-pixel width the test gives the bar.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
    }

    @Test
    public void picksAPrefixByLetter() {
        ActivityController<SelectCarPrefixActivity> controller =
                Robolectric.buildActivity(SelectCarPrefixActivity.class, new Intent()).setup().visible();
        SelectCarPrefixActivity activity = controller.get();
        ListView listView = (ListView) activity.findViewById(R.id.list_view);
        // The adapter holds 14 rows in all.
        assertEquals(14, listView.getAdapter().getCount());
        SideBar sideBar = (SideBar) activity.findViewById(R.id.sidebar);
        // The bar is laid out by hand; without this its height would be 0 and every computed y
        // would be 0.
        sideBar.layout(0, 0, 40, 2600);

        // "J" jumps to its section, the fifth; "A" has none and leaves the list where it is.
        touch(sideBar, "J", MotionEvent.ACTION_DOWN);
        // "J" selects position 4, the fifth row.
        assertEquals(4, listView.getSelectedItemPosition());
        TextView hint = (TextView) activity.findViewById(R.id.dialog);
        // While the finger is down, the hint shows the letter touched.
        assertEquals("J", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        touch(sideBar, "A", MotionEvent.ACTION_MOVE);
        // Moving onto "A", which has no section, leaves the selection at 4.
        assertEquals(4, listView.getSelectedItemPosition());
        touch(sideBar, "A", MotionEvent.ACTION_UP);
        // Lifting the finger hides the hint again.
        assertEquals(View.INVISIBLE, hint.getVisibility());

        // Row 4 is the "J" section; its prefix container's first child is the prefix to pick.
        View row = listView.getAdapter().getView(4, null, listView);
        LinearLayout prefixes = (LinearLayout) row.findViewById(R.id.prefix_container);
        assertEquals("京", ((TextView) prefixes.getChildAt(0)).getText().toString());
        // This click alone sets the result and finishes the activity.
        prefixes.getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("京", shadowOf(activity).getResultIntent().getStringExtra("prefix"));
    }

    @Test
    public void backLeavesWithoutAResult() {
        SelectCarPrefixActivity activity = Robolectric.buildActivity(SelectCarPrefixActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
