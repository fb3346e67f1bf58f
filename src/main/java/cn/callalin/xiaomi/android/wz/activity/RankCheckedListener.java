/*
 * Switches the rank screen between boards when the title's radio group changes. It sets rankType
 * (0 for hero, 1 for killer), records the switch as an event and shows the matching view.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.widget.RadioGroup;

import cn.callalin.xiaomi.android.wz.R;

/**
 * The title's switch between the hero and the killer board.
 */
final class RankCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final RankActivity activity;

    RankCheckedListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id falls through, and then rankType and the view stay as they were.
        if (checkedId == R.id.rb_rank_hero) {
            activity.rankType = 0;
            activity.recordEvent("切换到英雄榜");
            activity.showHeroView();
        } else if (checkedId == R.id.rb_rank_killer) {
            activity.rankType = 1;
            activity.recordEvent("切换到杀手榜");
            activity.showKillerView();
        }
    }
}
