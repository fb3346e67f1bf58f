/*
 * Forwards every received broadcast to LocateManager.onTimingTick, ignoring the context and the
 * intent contents.
 */
package locate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 定位信号接收器
 */
public final class LocateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocateManager.onTimingTick();
    }
}
