/*
 * Reminder checkbox listener that shows or hides the holder's phone row.
 */
package app.calmetec.viewholder;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The phone input shows only while violation reminders are asked for.
 */
public class ServiceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final ServiceViewHolder holder;

    public ServiceCheckedListener(ServiceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (holder.getPhoneLayout() != null) {
            // GONE, not INVISIBLE, so the hidden phone row takes up no space; a holder without a
            // phone layout is skipped.
            holder.getPhoneLayout().setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }
}
