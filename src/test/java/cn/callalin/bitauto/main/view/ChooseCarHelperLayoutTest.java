/*
 * Builds ChooseCarHelperLayout in code, lays it out at 320 by 480 and drives it with synthetic
 * touch events. The layout's fields are read afterwards: helperView, helperViewLeft and
 * helperTargetView. A drop whose release point lies on the centre ripples must call
 * OnDragReleaseListener once after the closing animation. A drop elsewhere must put the icon back
 * and call nobody. drag advances the main looper two seconds so that those animations finish.
 */
package cn.callalin.bitauto.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The DNA helper's drop: the icon dragged onto the ripples and let go there tells its listener once
 * the closing ripple has run; let go outside them, it goes back and tells nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCarHelperLayoutTest {

    /**
     * An array so the anonymous listener can increment it. JUnit creates a new instance per test,
     * so the count starts at 0 each time.
     */
    private final int[] released = {0};

    /** The heart beats repeat for ever (nineoldandroids keeps them per thread): none outlives a test. */
    @Before
    @After
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    private ChooseCarHelperLayout layout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseCarHelperLayout layout = new ChooseCarHelperLayout(activity);
        // The layout is constructed directly and not inflated, so onFinishInflate is called by
        // hand to build its child views.
        layout.onFinishInflate();
        activity.setContentView(layout);
        // Exact measure specs and layout give the children real bounds. The drag offsets are
        // computed from those bounds.
        layout.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 320, 480);
        layout.setOnDragReleaseListener(new ChooseCarHelperLayout.OnDragReleaseListener() {
            @Override
            public void onDragRelease() {
                released[0]++;
            }
        });
        return layout;
    }

    /** Drags the icon from its centre by (dx, dy), lets go and lets two seconds pass. */
    private static void drag(ChooseCarHelperLayout layout, int dx, int dy) {
        float x = (layout.helperView.getLeft() + layout.helperView.getRight()) / 2f;
        float y = (layout.helperView.getTop() + layout.helperView.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp. The move is split into ten steps so the layout sees a
        // continuous drag rather than a jump.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx * step / 10f, y + dy * step / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Two seconds of looper time let the closing ripple or the return animation run to its end
        // before anything is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void droppedOnTheRipplesItTellsItsListener() {
        ChooseCarHelperLayout layout = layout();
        View helper = layout.helperView;
        // The offset carries the icon's centre to the layout's centre: 160 and 240 are half of 320
        // and 480.
        drag(layout, 160 - (helper.getLeft() + helper.getRight()) / 2, 240 - (helper.getTop() + helper.getBottom()) / 2);
        assertEquals(1, released[0]);
    }

    @Test
    public void droppedElsewhereItGoesBackAndTellsNobody() {
        ChooseCarHelperLayout layout = layout();
        int left = layout.helperView.getLeft();
        drag(layout, 0, -150);
        assertEquals(0, released[0]);
        // After the return animation, helperViewLeft is again the left edge the icon had before
        // the drag.
        assertEquals(left, layout.helperViewLeft);
        // The drop target is hidden again when the drag ends away from the ripples.
        assertEquals(View.INVISIBLE, layout.helperTargetView.getVisibility());
    }
}
