/*
 * Broadcast receiver that, on any intent it is given, asks the board screen to update. It does not
 * read the intent.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A car was added: the board screen updates the user's places.
 */
final class AddCarReceiver extends BroadcastReceiver {

    private final RankActivity activity;

    AddCarReceiver(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.update();
    }
}
