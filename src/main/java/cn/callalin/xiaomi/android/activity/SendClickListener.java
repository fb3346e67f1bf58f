/*
 * Builds a text/plain ACTION_SEND and shows the system chooser. The shared text is the app name, a
 * space, then the third entry of webUrls.
 */
package cn.callalin.xiaomi.android.activity;

import android.content.Intent;
import android.view.View;

import cn.callalin.xiaomi.android.R;

/**
 * Recommends the app: its name and download page go out through the apps that take text.
 */
final class SendClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    SendClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // For an app name "X" and a download link L, the shared text is "X L".
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + activity.webUrls[2]);
        activity.startActivity(Intent.createChooser(send, "推荐给好友"));
    }
}
