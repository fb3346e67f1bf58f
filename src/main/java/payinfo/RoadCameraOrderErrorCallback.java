/*
 * Error callback of the road-camera order request. Whatever the exception, it records the failed
 * order and shows one fixed network message; the exception's text is never shown.
 */
package payinfo;

import app.calmetec.util.EventTracker;
import app.calmetec.util.RequestTask;
import app.calmetec.util.ToastUtils;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

/**
 * The order could not be sent (network or local error).
 */
public final class RoadCameraOrderErrorCallback implements RequestTask.ErrorCallback {
    public final TicketPayInfoActivity activity;

    public RoadCameraOrderErrorCallback(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        EventTracker.OrderConfirmEvents.electronicEyeOrderFailed();
        ToastUtils.showToast("网络异常，请稍后重试");
    }
}
