/*
 * Broadcast receiver that starts a screen share on the activity, taking the image name prefix and
 * the share text from the intent's extras. It ignores broadcasts while the activity is finishing.
 */
package cn.callalin.android.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "share_protocol_action": shares a shot of the screen with a text ("imagePrefix", "shareContent"
 * extras); the screen in front takes it and ends the broadcast.
 */
final class ShareProtocolReceiver extends BroadcastReceiver {

    private final HTML5WebView activity;

    ShareProtocolReceiver(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isFinishing()) {
            return;
        }
        if (isOrderedBroadcast()) {
            // Aborting stops receivers of lower priority from getting an ordered broadcast. A
            // normal broadcast cannot be aborted, hence the check.
            abortBroadcast();
        }
        String prefix = intent.getStringExtra("imagePrefix");
        // A missing prefix becomes share, while a missing text stays null.
        activity.doShareScreen(prefix == null ? "share" : prefix, intent.getStringExtra("shareContent"));
    }
}
