/*
 * Background loop for the flash-sale switch animation: while its switcher is playing, it checks
 * whether the owning screen has closed, sleeps playTime seconds, then posts a SwitchAnimRunnable
 * through ThreadUtils to play one switch.
 */
package flashsale;

import app.util.Logger2;
import app.util.ThreadUtils;

public final class AnimationLoopThread extends Thread {

    public final FlashSaleSwitcher switcher;

    @Override
    public void run() {
        super.run();

        while (switcher.isPlaying()) {
            try {
                if (FlashSaleSwitcher.isStopRequested(switcher)) {
                    switcher.setPlaying(false);
                    Logger2.e(switcher.TAG,switcher.getOwnerName() + " 关闭，动画不再播放");
                    break;
                }
                // Cast to long before multiplying, so a large playTime cannot overflow int;
                // playTime 4 sleeps 4000 ms.
                Thread.sleep((long)switcher.getPlayTime() * 1000L);
                ThreadUtils.post(new SwitchAnimRunnable(this));
            } catch (InterruptedException ex) {
                Logger2.e(switcher.TAG, ex.toString());
            }
        }
    }

    public AnimationLoopThread(FlashSaleSwitcher switcher) {
        super();
        this.switcher = switcher;
    }
}
