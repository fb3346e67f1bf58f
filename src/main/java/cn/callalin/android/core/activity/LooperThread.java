/*
 * Daemon thread that checks every 100 ms whether the deadline ShowTask stored in timeOut has
 * passed while needLoop is set. When it has, the thread posts to the activity's handler so that
 * showBottomWebView runs on the main thread. The loop ends when the activity finishes or is
 * destroyed, or when the thread is interrupted.
 */
package cn.callalin.android.core.activity;

/**
 * Watches the time the page gave in "/show": when it is up, the page replaces the offline page.
 * Ends with the screen.
 */
final class LooperThread extends Thread {

    private final HTML5WebView activity;

    LooperThread(HTML5WebView activity) {
        super("html5-looper");
        this.activity = activity;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!activity.isFinishing() && !activity.isDestroyed()) {
            if (activity.needLoop && System.currentTimeMillis() >= activity.timeOut) {
                // The flag is cleared before posting, so each deadline posts only once.
                activity.needLoop = false;
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // These are checked again on the main thread because ShowTask may already
                        // have started the animation, or the offline page may have gone, since the
                        // post.
                        if (!activity.startedAnimation && ShowTask.offlinePageShown(activity)) {
                            activity.startedAnimation = true;
                            activity.showBottomWebView();
                        }
                    }
                });
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
