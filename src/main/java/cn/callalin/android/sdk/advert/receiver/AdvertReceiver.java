/*
 * Listens for connectivity-change broadcasts. When the network is available, it resubmits stored
 * offline tracking data through AdTrackManager on a new thread.
 */
package cn.callalin.android.sdk.advert.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.sdk.advert.track.AdTrackManager;

/**
 * 接收网络连接的改变.
 * <p/>
 * 如果是处于联网状态，那么就自动提交离线数据.
 */
public class AdvertReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores broadcasts that arrive before the core config holds a context.
        if (CoreConfig.getContext() == null) {
            return;
        }

        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (NetworkUtils.isNetworkAvailable()) {
                // trackOfflineData deletes invalid rows on its calling thread before it queues the
                // upload. Running it here keeps that database work off the thread that calls
                // onReceive.
                new Thread() {
                    @Override
                    public void run() {
                        AdTrackManager.getInstance().trackOfflineData();
                    }
				}.start();
			}
		}
	}
}
