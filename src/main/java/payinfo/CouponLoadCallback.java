/*
 * Success side of the coupon request: the loaded data goes straight to the pay activity's
 * handleCouponData on RequestTask's callback, with no checks here.
 */
package payinfo;

import app.calmetec.util.RequestTask;

import cn.callalin.calmetec.coupon.data.CouponDataInPaying;
import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

public final class CouponLoadCallback implements RequestTask.SuccessCallback<CouponDataInPaying> {
    public final TicketPayInfoActivity activity;

    public CouponLoadCallback(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CouponDataInPaying data) {
        activity.handleCouponData(data);
    }
}
