/*
 * Handles a tap on a row of either rank board. The type fixed at construction tells which entity
 * class the rows hold. The car number is read from the tapped entry, the tap is recorded as an
 * event, and RankCars opens the car only if it is one of the user's.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of a board (type 0 hero, 1 killer): the user's own car opens its violations.
 */
final class RankItemClickListener implements AdapterView.OnItemClickListener {

    private final RankActivity activity;
    /**
     * Must match the list's entity class: 0 for MyHeroRankEntity rows and anything else for
     * MyKillerRankEntity, or the cast throws.
     */
    private final int type;

    RankItemClickListener(RankActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Asks the list itself for the item at the given position, not an adapter, so the lookup
        // goes through whatever adapter the list actually has.
        Object item = parent.getItemAtPosition(position);
        String carno = type == 0
                ? ((cn.callalin.android.weizhanglib.entity.MyHeroRankEntity) item).getCarno()
                : ((cn.callalin.android.weizhanglib.entity.MyKillerRankEntity) item).getCarno();
        activity.recordEvent(type == 0 ? "点击英雄榜" : "点击杀手榜");
        RankCars.openIfMine(activity, carno);
    }
}
