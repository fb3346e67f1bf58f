/*
 * Handles a created road-camera order: it records the success event and hands the returned pay
 * info to the activity's handleRoadCameraPayInfo.
 */
package payinfo;

import app.calmetec.util.EventTracker;
import app.calmetec.util.RequestTask;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;
import cn.callalin.calmetec.ticket.model.RoadCameraTicketPayInfo;

public final class RoadCameraOrderSuccessCallback implements RequestTask.SuccessCallback<RoadCameraTicketPayInfo> {
    public final TicketPayInfoActivity activity;

    public RoadCameraOrderSuccessCallback(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RoadCameraTicketPayInfo payInfo) {
        EventTracker.OrderConfirmEvents.electronicEyeOrderSuccess();
        activity.handleRoadCameraPayInfo(payInfo);
    }
}
