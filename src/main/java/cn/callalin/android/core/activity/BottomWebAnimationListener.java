/*
 * Runs when the zoom-in animation ends. It makes the main web view visible, detaches and destroys
 * the offline web view, and puts the bottom buttons back into the not-loading state.
 */
package cn.callalin.android.core.activity;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.ui.ZoomInAnimation;

/** Once the page has zoomed in over the offline page, the offline page goes. */
final class BottomWebAnimationListener implements ZoomInAnimation.AnimationEndListener {

    private final HTML5WebView activity;

    BottomWebAnimationListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        activity.bottomWeb.setVisibility(View.VISIBLE);
        ViewGroup parent = (ViewGroup) activity.upWeb.getParent();
        // A null parent means upWeb is no longer in the layout; both the removal and destroy are
        // then skipped.
        if (parent != null) {
            parent.removeView(activity.upWeb);
            activity.upWeb.destroy();
        }
        activity.refreshBottomBtn(false);
    }
}
