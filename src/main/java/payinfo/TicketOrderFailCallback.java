/*
 * On an order the server refused, records the paper-order failure event and shows the exception's
 * message as a toast, falling back to a fixed text.
 */
package payinfo;

import app.calmetec.util.EventTracker;
import app.calmetec.util.RequestTask;
import app.calmetec.util.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

/**
 * The server refused the order; its message is shown.
 */
public final class TicketOrderFailCallback implements RequestTask.ErrorCallback {
    public final TicketPayInfoActivity activity;

    public TicketOrderFailCallback(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        EventTracker.OrderConfirmEvents.paperOrderFailed();
        // A null exception, or a null or empty message, gives the fixed text instead, so the toast
        // is never blank.
        String message = e != null ? e.getMessage() : null;
        ToastUtils.showToast(StringUtils.isNotEmpty(message) ? message : "创建订单失败，请重试");
    }
}
