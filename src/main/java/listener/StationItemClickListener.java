/*
 * Click handler for a station row: it logs the tap and opens the station detail page.
 */
package listener;

import android.view.View;

import app.calmetec.util.EventTracker;

import callback.OilTypeCallback;

import cn.callalin.calmetec.chezhubang.activity.GasStationDetailActivity;
import cn.callalin.calmetec.chezhubang.model.GasStationModel;
import cn.callalin.calmetec.chezhubang.view.GasStationItemView;

/**
 * A station row was tapped: the station opens with the chosen oil.
 */
public final class StationItemClickListener implements View.OnClickListener {
    public final GasStationItemView itemView;
    public final GasStationModel model;

    public StationItemClickListener(GasStationItemView itemView, GasStationModel model) {
        this.itemView = itemView;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        EventTracker.RefuelPageEvents.clickRefuelStation();
        // The oil number is read from OilTypeCallback at click time, not when the row was bound,
        // so a later oil change in the picker carries into the detail page.
        GasStationDetailActivity.launch(v.getContext(), model, OilTypeCallback.getSelectedOilNo());
    }
}
