/*
 * Main-thread side of the rank screen's loads. Message 7 fills the user's best-place texts and
 * create time, then renders both boards. MSG_HERO_BOARD and MSG_KILLER_BOARD put the cache that
 * LoadHeroTask or LoadKillerTask wrote into a list adapter. MSG_FAILED shows the no-network view.
 * Every board message ends with finishLoad, but message 7 does not.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.callalin.android.weizhanglib.entity.MyHeroRankEntity;
import cn.callalin.android.weizhanglib.entity.MyKillerRankEntity;
import cn.callalin.xiaomi.android.wz.adapter.HeroRankAdapter;
import cn.callalin.xiaomi.android.wz.adapter.KillerRankAdapter;

/**
 * Puts loaded ranks on the board screen: 7 the user's cars' places, MSG_HERO_BOARD and
 * MSG_KILLER_BOARD a board's top, MSG_FAILED a board that could not be loaded.
 */
final class RankHandler extends Handler {

    /**
     * Sent by LoadHeroTask after heroRankCache is written.
     */
    static final int MSG_HERO_BOARD = 1;
    /**
     * Sent by LoadKillerTask after killerRankCache is written.
     */
    static final int MSG_KILLER_BOARD = 2;
    /**
     * Sent by either load task when its fetch throws.
     */
    static final int MSG_FAILED = 3;

    private final RankActivity activity;

    RankHandler(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Results that arrive after the activity starts finishing are dropped, and in that case
        // the flags are not reset either.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 7:
                activity.heroRankText = bestRank(true);
                activity.killerRankText = bestRank(false);
                // The create time comes from the first hero entry, or else from the first killer
                // entry. When both lists are empty, the old createTime is kept.
                if (!activity.heroRanks.isEmpty()) {
                    activity.createTime = ((MyHeroRankEntity) activity.heroRanks.get(0)).getCreateTime();
                } else if (!activity.killerRanks.isEmpty()) {
                    activity.createTime = ((MyKillerRankEntity) activity.killerRanks.get(0)).getCreateTime();
                }
                activity.renderHeroRanks();
                activity.renderKillerRanks();
                activity.updateTitles(activity.refreshRequested);
                break;
            case MSG_HERO_BOARD:
                // The first load creates the adapter and attaches it to the list. Later loads only
                // replace its data, so the list keeps its adapter.
                if (activity.heroAdapter == null) {
                    activity.heroAdapter = new HeroRankAdapter(activity, activity.heroRankCache);
                    activity.heroListView.setAdapter(activity.heroAdapter);
                } else {
                    activity.heroAdapter.setData(activity.heroRankCache);
                }
                finishLoad();
                break;
            case MSG_KILLER_BOARD:
                if (activity.killerAdapter == null) {
                    activity.killerAdapter = new KillerRankAdapter(activity, activity.killerRankCache);
                    activity.killerListView.setAdapter(activity.killerAdapter);
                } else {
                    activity.killerAdapter.setData(activity.killerRankCache);
                }
                finishLoad();
                break;
            case MSG_FAILED:
                activity.noNetView.setVisibility(View.VISIBLE);
                activity.showRefreshButton();
                finishLoad();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the spinner and both refresh flags so that the next refresh can start.
     */
    private void finishLoad() {
        activity.hideLoading();
        activity.refreshing = false;
        activity.refreshRequested = false;
    }

    /** "第n名" for the user's best place on the board, or a note that no car is on it. */
    private String bestRank(boolean hero) {
        int best = 0;
        for (Object o : hero ? activity.heroRanks : activity.killerRanks) {
            int rank = hero ? ((MyHeroRankEntity) o).getRank() : ((MyKillerRankEntity) o).getRank();
            if (rank > 0 && (best == 0 || rank < best)) {
                best = rank;
            }
        }
        return best == 0 ? "我的车辆暂未上榜" : "我的最好排名：第" + best + "名";
    }
}
