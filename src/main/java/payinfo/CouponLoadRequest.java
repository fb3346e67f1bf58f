/*
 * The work step that RequestTask runs. The coupons come from TicketService for the type given at
 * construction, and any exception TicketService throws goes back to RequestTask unhandled here.
 */
package payinfo;

import app.calmetec.util.RequestTask;
import app.ticket.input.TicketService;

import cn.callalin.calmetec.coupon.data.CouponDataInPaying;
import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

/**
 * Loads the coupons the user may use for this kind of order ("ticket" or "wz").
 */
public final class CouponLoadRequest implements RequestTask.Request<Object, CouponDataInPaying> {
    public final TicketPayInfoActivity activity;
    public final String type;

    public CouponLoadRequest(TicketPayInfoActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public CouponDataInPaying request(Object param) throws Exception {
        return TicketService.getInstance().getCoupons(type);
    }
}
