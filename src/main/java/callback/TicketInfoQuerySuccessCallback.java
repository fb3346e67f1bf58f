/*
 * Handles the detail query's answer: a null ticket only shows a not-found toast and leaves the
 * step as it was; otherwise the page moves to step 3 and shows the result.
 */
package callback;

import app.calmetec.util.RequestTask;
import app.calmetec.util.ToastUtils;

import cn.callalin.calmetec.ticket.activity.TicketInputActivity;
import cn.callalin.calmetec.ticket.model.TicketInfo;

/**
 * Success of the detail query: step 3, the user's ticket ready to pay, the photo kept.
 */
public final class TicketInfoQuerySuccessCallback implements RequestTask.SuccessCallback<TicketInfo> {
    public final TicketInputActivity activity;

    public TicketInfoQuerySuccessCallback(TicketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TicketInfo ticket) {
        if (ticket == null) {
            ToastUtils.showToast("未查询到该罚单，请核对输入信息");
            return;
        }
        // Step 3 is the step that TicketInfoListener rolls back to step 1 when the plate prefix
        // changes.
        TicketInputActivity.setQueryStep(activity, 3);
        TicketInputActivity.showQueryToastFor(activity, ticket);
    }
}
