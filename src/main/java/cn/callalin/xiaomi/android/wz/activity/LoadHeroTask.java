/*
 * Background job for the hero board. It first calls the activity's loadHeroRanks with the pending
 * refresh flag, then fetches the city's hero ranks into heroRankCache and posts MSG_HERO_BOARD, or
 * MSG_FAILED if the fetch throws. RankHandler then fills the list on the main thread.
 */
package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.android.weizhanglib.service.RankService;
import cn.callalin.xiaomi.android.wz.config.WzConfig;

/**
 * Loads the hero board of the city and the user's cars' places on it.
 */
final class LoadHeroTask implements Runnable {

    private final RankActivity activity;

    LoadHeroTask(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadHeroRanks(activity.refreshRequested);
        try {
            // The cache has to be written before the message is sent, because the handler reads
            // heroRankCache when it handles MSG_HERO_BOARD.
            activity.heroRankCache = RankService.getHeroRanks(WzConfig.cityCode);
            activity.handler.sendEmptyMessage(RankHandler.MSG_HERO_BOARD);
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(RankHandler.MSG_FAILED);
        }
    }
}
