/*
 * Only afterTextChanged acts; the other two callbacks are empty.
 */
package payinfo;

import android.text.Editable;
import android.text.TextWatcher;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

/**
 * Keeps the phone field to the 11 digits of a mobile number.
 */
public final class PhoneTextWatcher implements TextWatcher {
    public final TicketPayInfoActivity activity;

    public PhoneTextWatcher(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cuts anything past 11 characters, so pasting 13 keeps the first 11. The delete fires
        // this watcher again, which then finds 11 and stops. Digits are not checked here.
        if (s.length() > 11) {
            s.delete(11, s.length());
        }
    }
}
