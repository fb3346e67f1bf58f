/*
 * Copies the ticket number and the five manual fields from the activity's info view in the
 * constructor, then sends them to TicketService when the request task runs. Because the values are
 * copied when the request is built, edits made while the query runs do not reach it.
 */
package callback;

import app.calmetec.util.RequestTask;
import app.ticket.input.TicketInfoViewHolder;
import app.ticket.input.TicketService;

import cn.callalin.calmetec.ticket.activity.TicketInputActivity;
import cn.callalin.calmetec.ticket.model.TicketInfo;

/**
 * Asks for the ticket's detail with what the user typed in the manual fields. The fields are read
 * when the request is built, on the main thread.
 */
public final class TicketInfoQueryRequest implements RequestTask.Request<String, TicketInfo> {
    public final String ticketNo;
    public final String carNo;
    public final String fine;
    public final String punishDate;
    public final String userName;
    public final String imageUrl;

    public TicketInfoQueryRequest(TicketInputActivity activity, String ticketNo) {
        TicketInfoViewHolder infoView = TicketInputActivity.getInfoView(activity);
        this.ticketNo = ticketNo;
        this.carNo = infoView.getCarNo();
        this.fine = infoView.getFine();
        this.punishDate = infoView.getPunishDate();
        this.userName = infoView.getUserName();
        this.imageUrl = infoView.getImageUrl();
    }

    @Override
    public TicketInfo request(String param) throws Exception {
        // The returned ticket, which may be null, is what TicketInfoQuerySuccessCallback checks.
        return TicketService.getInstance().queryTicketInfo(ticketNo, carNo, fine, punishDate, userName, imageUrl);
    }
}
