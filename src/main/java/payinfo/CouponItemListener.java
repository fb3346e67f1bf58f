/*
 * Given to the coupon adapter. On each pick it records the click, stores the coupon on the
 * activity, then refreshes the fast-fee view and the total.
 */
package payinfo;

import adapter.CouponAdapter;

import app.calmetec.util.EventTracker;

import cn.callalin.calmetec.coupon.data.CouponEntity;
import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

/**
 * A coupon was picked (null: "no coupon"); the VIP row and the total are worked out again.
 */
public final class CouponItemListener implements CouponAdapter.OnCouponSelectListener {
    public final TicketPayInfoActivity activity;

    public CouponItemListener(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCouponSelected(CouponEntity coupon) {
        EventTracker.OrderConfirmEvents.clickCoupon();
        // The coupon is stored before the two refreshes run; a null pick is stored as null.
        activity.coupon = coupon;
        activity.updateFastFeeView();
        activity.updateTotalCost();
    }
}
