/*
 * Receives the seconds left from CountdownTimer's tick runnable, then a single finish call.
 */
package cn.callalin.android.account.countdown;

/**
 * Told each second of a {@link CountdownTimer}'s seconds left, and when it reaches zero.
 */
public interface CountdownListener {
    void onCountdownTick(int seconds);

    void onCountdownFinished();
}
