/*
 * Shows a toast for a failed detail query without changing the query step, unlike the number
 * query's error callback, which goes back to step 0.
 */
package callback;

import app.calmetec.util.RequestTask;
import app.calmetec.util.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.calmetec.ticket.activity.TicketInputActivity;

/**
 * The detail query failed: the manual fields stay as typed, so the user can mend them and ask
 * again.
 */
public final class TicketInfoQueryErrorCallback implements RequestTask.ErrorCallback {
    public final TicketInputActivity activity;
    public final String ticketNo;

    public TicketInfoQueryErrorCallback(TicketInputActivity activity, String ticketNo) {
        this.activity = activity;
        this.ticketNo = ticketNo;
    }

    @Override
    public void onError(Exception e) {
        String message = e != null ? e.getMessage() : null;
        // The exception's message is shown when present; a null exception or an empty message
        // falls back to the fixed text.
        ToastUtils.showToast(StringUtils.isNotEmpty(message) ? message : "查询失败，请稍后重试");
    }
}
