/*
 * Turns the system's phone-state broadcasts into one end-of-call callback: an off-hook state sets
 * inCall, and the next idle state clears it and calls onActionEnd.
 */
package cn.callalin.bitauto.phonereceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Listens to the phone state (android.intent.action.PHONE_STATE) while a page that dialled a
 * dealer is open, and tells the page when the call has ended (the line goes idle after being off
 * the hook).
 */
public class PhoneReceiver extends BroadcastReceiver {

    public interface OnAction {
        void onActionEnd();
    }

    private OnAction onAction;
    /**
     * Only an off-hook state sets this, so an idle after a ringing call that was never answered
     * fires no callback, and each call fires it at most once.
     */
    private boolean inCall;

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            inCall = true;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && inCall) {
            inCall = false;
            if (onAction != null) {
                onAction.onActionEnd();
            }
        }
    }
}
