/*
 * Builds a BaseActivity subclass and checks three paths: an event sent through EventUtils reaches
 * handleEvent for a type listed in onPrepareEvents; after showError, the load view's visible
 * clickable child calls onLoadViewRefresh; and BackButtonListener finishes the activity.
 */
package app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.framework.video.lib.base.BaseActivity;

import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A video page: its events, the load view's retry and the back button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class VideoBaseActivityTest {

    public static class PlayedEvent extends Event {
    }

    public static class VideoPage extends BaseActivity {
        /**
         * onPrepareEvents has a parameter also named events, so that method fills the list it was
         * given, which registers PlayedEvent. handleEvent adds to this field.
         */
        final List<Event> events = new ArrayList<>();
        int refreshes;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate and setContentView, so the views are inflated
            // with it.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ui_framework__empty);
        }

        @Override
        public String getStatName() {
            return "video page";
        }

        @Override
        public void onPrepareEvents(List<Class<? extends Event>> events) {
            events.add(PlayedEvent.class);
        }

        @Override
        public void handleEvent(Event event) {
            events.add(event);
        }

        @Override
        public void onLoadViewRefresh() {
            refreshes++;
        }
    }

    @Test
    public void eventsRetryAndBackReachThePage() {
        VideoPage page = Robolectric.buildActivity(VideoPage.class).setup().get();

        EventUtils.send(page, new PlayedEvent());
        // The event is delivered through the main looper, so it must be idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.events.size());
        assertTrue(page.events.get(0) instanceof PlayedEvent);

        page.loadView.showError();
        View retry = null;
        // Takes the last child that is both clickable and visible; if none matched, retry would
        // stay null.
        for (int i = 0; i < page.loadView.getChildCount(); i++) {
            View child = page.loadView.getChildAt(i);
            if (child.isClickable() && child.getVisibility() == View.VISIBLE) {
                retry = child;
            }
        }
        retry.performClick();
        // One tap gives exactly one refresh.
        assertEquals(1, page.refreshes);

        // Any View will do as the click source; the listener finishes the page it was built with.
        new BackButtonListener(page).onClick(new View(page));
        assertTrue(page.isFinishing());
    }
}
