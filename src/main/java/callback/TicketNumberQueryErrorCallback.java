/*
 * Handles a failed number query by going back to step 0 and stopping the loading state before the
 * toast, so the user can edit and try again at once.
 */
package callback;

import app.calmetec.util.RequestTask;
import app.calmetec.util.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.calmetec.ticket.activity.TicketInputActivity;

/**
 * The number query failed: back to step 0 with the server's message, or a general one.
 */
public final class TicketNumberQueryErrorCallback implements RequestTask.ErrorCallback {
    public final TicketInputActivity activity;
    public final String ticketNo;

    public TicketNumberQueryErrorCallback(TicketInputActivity activity, String ticketNo) {
        this.activity = activity;
        this.ticketNo = ticketNo;
    }

    @Override
    public void onError(Exception e) {
        TicketInputActivity.setQueryStep(activity, 0);
        TicketInputActivity.stopLoadingFor(activity);
        String message = e != null ? e.getMessage() : null;
        // The same message rule as for the detail query's error: the exception's text if present,
        // else the fixed fallback.
        ToastUtils.showToast(StringUtils.isNotEmpty(message) ? message : "查询失败，请稍后重试");
    }
}
