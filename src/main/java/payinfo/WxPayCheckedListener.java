/*
 * Keeps the pay choice exclusive from this box's side. When the box becomes checked, it records
 * the click event and clears the activity's aliPayCheck box.
 */
package payinfo;

import android.widget.CompoundButton;

import app.calmetec.util.EventTracker;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

/**
 * Checking WeChat Pay unchecks Alipay: one pay method at a time.
 */
public final class WxPayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TicketPayInfoActivity activity;

    public WxPayCheckedListener(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a change to checked acts. When this box is unchecked, nothing is recorded and the
        // other box is left as it is.
        if (isChecked) {
            EventTracker.OrderConfirmEvents.clickPayWechat();
            activity.aliPayCheck.setChecked(false);
        }
    }
}
