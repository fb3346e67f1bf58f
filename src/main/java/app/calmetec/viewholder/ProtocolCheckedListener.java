/*
 * Agreement checkbox listener that tells its ProtocolViewHolder when the box is unchecked.
 */
package app.calmetec.viewholder;

import android.widget.CompoundButton;

/**
 * Unchecking the agreement shows the hint that it must be agreed to.
 */
public class ProtocolCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final ProtocolViewHolder holder;

    public ProtocolCheckedListener(ProtocolViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only unchecking reacts here; checking the box leaves the hint as it is.
        if (!isChecked) {
            holder.showHintView();
        }
    }
}
