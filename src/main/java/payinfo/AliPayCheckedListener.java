/*
 * Set on the Alipay check box. It holds the pay activity and reaches into its wxPayCheck field.
 */
package payinfo;

import android.widget.CompoundButton;

import app.calmetec.util.EventTracker;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

/**
 * Checking Alipay unchecks WeChat Pay: one pay method at a time.
 */
public final class AliPayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TicketPayInfoActivity activity;

    public AliPayCheckedListener(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check acts; unchecking Alipay records nothing and leaves WeChat Pay as it is.
        if (isChecked) {
            EventTracker.OrderConfirmEvents.clickPayAlipay();
            activity.wxPayCheck.setChecked(false);
        }
    }
}
