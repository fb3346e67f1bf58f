/*
 * Background job for the killer board. It first calls the activity's loadKillerRanks with the
 * pending refresh flag, then fetches the city's killer ranks into killerRankCache and posts
 * MSG_KILLER_BOARD, or MSG_FAILED if the fetch throws. RankHandler then fills the list on the main
 * thread.
 */
package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.android.weizhanglib.service.RankService;
import cn.callalin.xiaomi.android.wz.config.WzConfig;

/**
 * Loads the killer board of the city and the user's cars' places on it.
 */
final class LoadKillerTask implements Runnable {

    private final RankActivity activity;

    LoadKillerTask(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadKillerRanks(activity.refreshRequested);
        try {
            // The cache is written first so that RankHandler finds the new list when it handles
            // MSG_KILLER_BOARD.
            activity.killerRankCache = RankService.getKillerRanks(WzConfig.cityCode);
            activity.handler.sendEmptyMessage(RankHandler.MSG_KILLER_BOARD);
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(RankHandler.MSG_FAILED);
        }
    }
}
