/*
 * Posted once per loop cycle by AnimationLoopThread to play one switch on that thread's switcher.
 */
package flashsale;

public final class SwitchAnimRunnable implements Runnable {

    public final AnimationLoopThread loopThread;

    @Override
    public final void run() {
        FlashSaleSwitcher.playSwitch(this.loopThread.switcher);
    }

    public SwitchAnimRunnable(AnimationLoopThread loopThread) {
        this.loopThread = loopThread;
    }
}
