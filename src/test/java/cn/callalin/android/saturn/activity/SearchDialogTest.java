/*
 * Builds SearchDialog as an activity twice, because the first one is finishing after cancel; each
 * instance checks one of the two ways to close it, and a click on the input leaves it open.
 */
package cn.callalin.android.saturn.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search box that drops over a page: cancel or a tap beside it closes it, typing does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SearchDialogTest {

    @Test
    public void closesOnCancelOrATapBeside() {
        SearchDialog dialog = Robolectric.buildActivity(SearchDialog.class).setup().get();
        // A click on the input itself must not count as a tap outside the box.
        dialog.findViewById(R.id.dialog_search_input).performClick();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.dialog_search_cancel).performClick();
        assertTrue(dialog.isFinishing());

        // A fresh instance is needed because the first one is already finishing.
        SearchDialog again = Robolectric.buildActivity(SearchDialog.class).setup().get();
        again.findViewById(R.id.click_dismiss_bg).performClick();
        assertTrue(again.isFinishing());
    }
}
