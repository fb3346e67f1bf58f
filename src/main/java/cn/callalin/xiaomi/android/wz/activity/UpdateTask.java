/*
 * Asks the rank screen again for the user's places on both boards when run.
 */
package cn.callalin.xiaomi.android.wz.activity;

/**
 * After a car is added: the user's places on both boards are asked for again.
 */
final class UpdateTask implements Runnable {

    private final RankActivity activity;

    UpdateTask(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The hero board is asked for first and the killer board second, each with true.
        activity.loadHeroRanks(true);
        activity.loadKillerRanks(true);
    }
}
