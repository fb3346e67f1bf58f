/*
 * Forwards every focus change of the view it is attached to, with its new focus state, to
 * TicketInputViewHolder.onInputFocusChanged.
 */
package app.ticket.input;

import android.view.View;

public class FocusChangeListener implements View.OnFocusChangeListener{

    private final TicketInputViewHolder viewHolder;

    public FocusChangeListener(TicketInputViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        viewHolder.onInputFocusChanged(hasFocus);
    }
}
