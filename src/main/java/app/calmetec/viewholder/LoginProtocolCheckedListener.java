/*
 * Listens to the agreement checkbox and passes unchecks to its LoginAndProtocolViewHolder.
 */
package app.calmetec.viewholder;

import android.widget.CompoundButton;

/**
 * Unchecking the agreement shows the hint that it must be agreed to.
 */
public class LoginProtocolCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final LoginAndProtocolViewHolder holder;

    public LoginProtocolCheckedListener(LoginAndProtocolViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box again does nothing here; this listener never hides the hint.
        if (!isChecked) {
            holder.showProtocolHint();
        }
    }
}
