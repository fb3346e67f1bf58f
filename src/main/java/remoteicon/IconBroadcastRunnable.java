/*
 * Sends a LocalBroadcastManager broadcast with ACTION_ICON_CHANGE to say a fully loaded set of
 * remote icons is ready. The broadcast carries the entity from the IconSaveRunnable that posted
 * it.
 */
package remoteicon;

import app.util.Logger2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinActivity;

public class IconBroadcastRunnable implements Runnable {

        public final IconSaveRunnable saveRunnable;

        public IconBroadcastRunnable(IconSaveRunnable saveRunnable) {
            this.saveRunnable = saveRunnable;
        }

        @Override
        public void run() {
            CallalinActivity activity = RemoteIconManager.RemoteIconLoader.getActivity(saveRunnable.loader);
            // When the loader no longer yields an activity, nothing is sent, because that activity
            // is the context the broadcast manager is obtained from.
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(RemoteIconManager.ACTION_ICON_CHANGE);
			Logger2.e("RemoteIconEntity","发送广播通知");
            intent.putExtra(RemoteIconManager.EXTRA_REMOTE_DATA, saveRunnable.entity);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }
