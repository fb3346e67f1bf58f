/*
 * Click listener that holds a fixed item position and passes each click, with that position, to
 * the static onOilItemClick handler of the gas station activity.
 */
package app.gasstation;

import android.view.View;

import cn.callalin.calmetec.chezhubang.activity.GasStationActivity;

public final class OilItemClickListener implements View.OnClickListener {
    public final int position;
    public final GasStationActivity activity;

    @Override
    public final void onClick(View view) {
        GasStationActivity.onOilItemClick(activity, position);
    }

    public OilItemClickListener(int position, GasStationActivity activity) {
        this.position = position;
        this.activity = activity;
    }
}
