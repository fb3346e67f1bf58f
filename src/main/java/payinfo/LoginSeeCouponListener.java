/*
 * Behaves exactly like LoginClickListener: the same tracking event, and the same login call from
 * the pay activity with the same entry text.
 */
package payinfo;

import android.view.View;

import app.calmetec.util.EventTracker;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

import common.LoginUtils;

/**
 * Coupons need an account: opens the login.
 */
public final class LoginSeeCouponListener implements View.OnClickListener {
    public final TicketPayInfoActivity activity;

    public LoginSeeCouponListener(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.OrderConfirmEvents.clickLoginView();
        LoginUtils.login(activity, "罚单代缴使用优惠券");
    }
}
