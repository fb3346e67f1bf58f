/*
 * Main-thread Runnable for the page's show request. It first sets the tool bar's visibility, then
 * either just shows the main web view or arranges the switch from the offline page, either at once
 * or when LooperThread sees the deadline pass. offlinePageShown, shared with LooperThread, tests
 * whether the offline web view is still attached.
 */
package cn.callalin.android.core.activity;

import android.view.View;
import android.view.ViewGroup;

/**
 * The page asked to be shown ("/show"): the tool bar as it asks; the page replaces the offline page
 * now, or after {@code timeout} ms through the {@link LooperThread}.
 */
final class ShowTask implements Runnable {

    private final HTML5WebView activity;
    private final boolean toolbar;
    private final long timeout;

    ShowTask(HTML5WebView activity, boolean toolbar, long timeout) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        activity.toolBar.setVisibility(toolbar ? View.VISIBLE : View.GONE);
        // If the animation has already started or the offline page is gone, there is nothing to
        // animate, so the main page is simply made visible.
        if (activity.startedAnimation || !offlinePageShown(activity)) {
            activity.bottomWeb.setVisibility(View.VISIBLE);
            return;
        }
        if (timeout > 0) {
            // A timeout of 3000 sets the deadline 3000 ms from now for LooperThread to poll; zero
            // or less switches at once instead.
            activity.timeOut = System.currentTimeMillis() + timeout;
            activity.needLoop = true;
        } else {
            activity.startedAnimation = true;
            activity.showBottomWebView();
        }
    }

    static boolean offlinePageShown(HTML5WebView activity) {
        return activity.upWeb.getParent() instanceof ViewGroup;
    }
}
