/*
 * Broadcast receiver that forwards every Event it is given to the owning activity's handleEvent,
 * so the handling logic lives in the activity.
 */
package app.ui.common;

import cn.callalin.android.framework.video.lib.base.BaseActivity;

import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventBroadcastReceiver;

public class BaseEventReceiver extends EventBroadcastReceiver {
    public final BaseActivity activity;

    public BaseEventReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleEvent(Event event) {
        activity.handleEvent(event);
    }
}
