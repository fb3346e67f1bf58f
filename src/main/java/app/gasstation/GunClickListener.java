/*
 * Click handler for a pump: records the click, then starts the request for the chosen station and
 * pump number.
 */
package app.gasstation;

import android.view.View;

import app.calmetec.util.EventTracker;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.calmetec.chezhubang.activity.GasStationDetailActivity;
import cn.callalin.calmetec.chezhubang.model.GasStationModel;

/**
 * A pump was chosen: its pay page is asked for and opened.
 */
public final class GunClickListener implements View.OnClickListener {
    public final GasStationDetailActivity activity;
    public final String gunNo;

    public GunClickListener(GasStationDetailActivity activity, String gunNo) {
        this.activity = activity;
        this.gunNo = gunNo;
    }

    @Override
    public void onClick(View v) {
        EventTracker.RefuelPageEvents.clickRefuelStation();
        GasStationModel model = activity.getGasStationModel();
        // The station model is read at click time; if there is no model yet, the gas id is passed
        // as null and the request still goes to ApiExecutor.
        ApiExecutor.execute(new StringRequestCallback(activity, model != null ? model.gasId : null, gunNo));
    }
}
