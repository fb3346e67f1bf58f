/*
 * Handles a tap on the user's own entry on the killer board. It records the tap as an event, then
 * asks RankCars to open that car's violations if the car number belongs to one of the user's
 * stored cars.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;

import cn.callalin.android.weizhanglib.entity.MyKillerRankEntity;

/**
 * The user's car on the killer board: its violations open.
 */
final class KillerItemClickListener implements View.OnClickListener {

    private final RankActivity activity;
    /**
     * Fixed when the listener is built, so each entry view needs its own listener.
     */
    private final MyKillerRankEntity rank;

    KillerItemClickListener(RankActivity activity, MyKillerRankEntity rank) {
        this.activity = activity;
        this.rank = rank;
    }

    @Override
    public void onClick(View v) {
        activity.recordEvent("点击我的杀手榜排名");
        RankCars.openIfMine(activity, rank.getCarno());
    }
}
