/*
 * Keeps the count in one field that the tick runnable reads and decrements. Each tick reposts
 * itself on the main-looper handler one second later.
 */
package cn.callalin.android.account.countdown;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts seconds down on the main thread: the listener gets the seconds left at once and each
 * second after, then onCountdownFinished. Starting again restarts the count.
 */
public class CountdownTimer {
    private final CountdownListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                listener.onCountdownTick(seconds);
                seconds--;
                handler.postDelayed(this, 1000);
            } else {
                listener.onCountdownFinished();
            }
        }
    };

    public CountdownTimer(CountdownListener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        handler.removeCallbacks(tick);
        this.seconds = seconds;
        // Runs the first tick synchronously. start(3) gives ticks 3, 2 and 1 at 0, 1 and 2 seconds
        // and the finish call at 3 seconds, while start(0) finishes at once.
        tick.run();
    }

    /**
     * Stops further ticks without calling onCountdownFinished.
     */
    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
