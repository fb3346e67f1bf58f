/*
 * Plays a zan animation on an anchor view when a zan event arrives for this topic's body. The
 * constructor registers a ZanTopicListener that calls back into startZanAnimation. The animating
 * flag blocks overlapping runs until ZanFinishRunnable clears it and runs the optional finish
 * callback. Both views must be set before anything can play, and release clears them and releases
 * the receiver.
 */
package saturn.topic.detail;

import android.view.View;

import anim.ZanAnimator;
import cn.callalin.android.saturn.view.ZanView;
import zan.ZanDetailReceiver;

public class ZanController {

    public ZanView zanView;
    public View anchorView;
    public boolean animating;
    public Runnable zanFinishCallback;
    public ZanDetailReceiver zanDetailReceiver;

    public ZanController(long topicId) {
        zanDetailReceiver = new ZanDetailReceiver();
        zanDetailReceiver.register(new ZanTopicListener(this, topicId));
    }

    /**
     * These static accessors let the listener and the finish runnable reach the private method and
     * the fields.
     */
    public static void triggerZanAnimation(ZanController controller) {
        controller.startZanAnimation();
    }

    public static Runnable getZanFinishCallback(ZanController controller) {
        return controller.zanFinishCallback;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setAnimating(ZanController controller, boolean animating) {
        controller.animating = animating;
        return animating;
    }

    private void startZanAnimation() {
        // Both views must be set and no run may be in progress; an event arriving during an
        // animation is dropped, not queued.
        if (zanView != null && anchorView != null && !animating) {
            animating = true;
            new ZanAnimator().play(anchorView, new ZanFinishRunnable(this));
        }
    }

    public void setTargetView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setZanView(ZanView zanView) {
        this.zanView = zanView;
    }

    public void setZanFinishCallback(Runnable zanFinishCallback) {
        this.zanFinishCallback = zanFinishCallback;
    }

    /**
     * With the views nulled, any later startZanAnimation is a no-op.
     */
    public void release() {
        zanView = null;
        anchorView = null;
        zanDetailReceiver.release();
    }
}
