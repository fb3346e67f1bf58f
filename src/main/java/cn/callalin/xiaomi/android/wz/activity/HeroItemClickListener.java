/*
 * Click listener for the user's entry on the hero board. It records the event, then passes the
 * entry's plate number to RankCars.openIfMine.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;

import cn.callalin.android.weizhanglib.entity.MyHeroRankEntity;

/**
 * The user's car on the hero board: its violations open.
 */
final class HeroItemClickListener implements View.OnClickListener {

    private final RankActivity activity;
    private final MyHeroRankEntity rank;

    HeroItemClickListener(RankActivity activity, MyHeroRankEntity rank) {
        this.activity = activity;
        this.rank = rank;
    }

    @Override
    public void onClick(View v) {
        activity.recordEvent("点击我的英雄榜排名");
        RankCars.openIfMine(activity, rank.getCarno());
    }
}
