/*
 * Opens GetCarTaskActivity the way callers do, through its launch helper from a plain host. It
 * then waits with CarlibTestSupport.waitUntil while the list loads from the StubServerRule server.
 * The rows helper excludes the list's footer views, so it counts only topics. The title is the
 * serial name followed by 提车作业. An unknown serial id ends in ERROR, and id 0 with no name finishes
 * the screen at once.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * A serial's pickup topics (提车作业) from the API server stand-in, a page at a time; a topic without
 * a title shows its content; a serial the server does not know shows the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class GetCarTaskActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /**
     * Builds the screen from the intent launch started, so the test sees the extras a real caller
     * would pass.
     */
    private static GetCarTaskActivity open(long serialId, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GetCarTaskActivity.launch(host, serialId, name);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(GetCarTaskActivity.class, intent).setup().get();
    }

    private static int rows(ListView list) {
        // The adapter counts footer views too, so they are subtracted. While the loading footer
        // shows, getCount alone would be one too high.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void theSerialsTopicsLoadAPageAtATime() throws Exception {
        final GetCarTaskActivity activity = open(41, "朗逸");
        assertEquals("朗逸提车作业", activity.getTitle().toString());
        final ListView list = activity.findViewById(R.id.list_get_car_task);
        // two a page: the footer in view asks for the third
        waitUntil(() -> activity.getLoadView().getStatus() == LoadView.Status.HAS_DATA && rows(list) == 3);
        // getView is called directly because rows past the visible ones may not be laid out. Index
        // 0 is the first topic and index 2 the last of three.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("朗逸提车作业1", ((TextView) first.findViewById(R.id.tv_get_car_task_title)).getText().toString());
        assertEquals("1评论", ((TextView) first.findViewById(R.id.tv_get_car_task_comment)).getText().toString());
        View last = list.getAdapter().getView(2, null, list);
        assertEquals("刚提了朗逸，说说感受", ((TextView) last.findViewById(R.id.tv_get_car_task_title)).getText().toString());
    }

    @Test
    public void aSerialTheServerDoesNotKnowShowsTheError() throws Exception {
        final GetCarTaskActivity activity = open(999, "无");
        // The unknown id must move the LoadView to ERROR rather than HAS_DATA or NO_DATA.
        waitUntil(() -> activity.getLoadView().getStatus() == LoadView.Status.ERROR);
    }

    @Test
    public void noSerialIsRefused() {
        GetCarTaskActivity activity = open(0, null);
        // A serial id of 0 makes the screen finish during setup, before any request.
        assertTrue(activity.isFinishing());
    }
}
