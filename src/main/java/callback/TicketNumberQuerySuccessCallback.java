/*
 * Routes the number query's answer into the ticket input screen through its static helpers. It
 * stores the number with the ticket and sets the query step. It then either ends the loading state
 * itself and refreshes the form, or hands the ticket to finishQueryFor.
 */
package callback;

import app.calmetec.util.RequestTask;
import app.calmetec.util.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.calmetec.ticket.activity.TicketInputActivity;
import cn.callalin.calmetec.ticket.model.TicketInfo;

import query.QueryData;

/**
 * Success of the number query. A ticket the server knows in full goes to step 2 (ready to pay);
 * one it needs the user's own input for goes to step 1 with the manual fields open, the name field
 * too when the number's city prefix is one that asks for it.
 */
public final class TicketNumberQuerySuccessCallback implements RequestTask.SuccessCallback<TicketInfo> {
    public final TicketInputActivity activity;
    public final String ticketNo;

    public TicketNumberQuerySuccessCallback(TicketInputActivity activity, String ticketNo) {
        this.activity = activity;
        this.ticketNo = ticketNo;
    }

    @Override
    public void onSuccess(TicketInfo ticket) {
        // A null answer stores no query data and leaves the step unchanged. Loading is stopped so
        // the user can correct the number and query again.
        if (ticket == null) {
            TicketInputActivity.stopLoadingFor(activity);
            ToastUtils.showToast("未查询到该罚单，请核对处罚决定书编号");
            return;
        }
        // The query data is stored before either branch, so the manual-input step and the finished
        // step both see the same number and ticket.
        TicketInputActivity.setQueryData(activity, new QueryData(ticketNo, ticket));
        if (ticket.isNeedInput()) {
            TicketInputActivity.setQueryStep(activity, 1);
            TicketInputActivity.stopLoadingFor(activity);
            // Loading stops before the refresh. The refresh is told whether the number's city
            // prefix qualifies, which decides whether the name field shows.
            TicketInputActivity.refreshQueryStateFor(activity, TicketInputActivity.isCityPrefixValidFor(activity, ticketNo));
            // The server's own hint is shown only when it is non-empty.
            if (StringUtils.isNotEmpty(ticket.getToast())) {
                ToastUtils.showToast(ticket.getToast());
            }
        } else {
            TicketInputActivity.setQueryStep(activity, 2);
            TicketInputActivity.finishQueryFor(activity, ticket);
        }
    }
}
