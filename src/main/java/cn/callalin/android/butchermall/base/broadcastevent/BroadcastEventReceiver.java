/*
 * Receives Android broadcasts and keeps only those the registry matches against the event classes
 * given at construction. Each kept intent goes to one of two abstract hooks: a deserialized
 * BroadcastEvent when the intent is flagged as one, otherwise the raw Intent.
 */
package cn.callalin.android.butchermall.base.broadcastevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 可以接收BroadcastEvent的BroadcastReceiver
 */
public abstract class BroadcastEventReceiver extends BroadcastReceiver {

  // 接收的事件
  private List<Class<? extends BroadcastEvent>> broadcastEvents;

  public BroadcastEventReceiver(List<Class<? extends BroadcastEvent>> broadcastEvents) {
    this.broadcastEvents = broadcastEvents;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (BroadcastEventRegistry.matches(broadcastEvents, intent)) {
      // 处理事件
      if (intent.getBooleanExtra("bitauto__is_broadcast_event", false)) {
        BroadcastEvent broadcastEvent = (BroadcastEvent) intent.getSerializableExtra("bitauto__broadcast_event_data");
        handleBroadcastEventData(broadcastEvent);
      } else { // 处理普通广播
        handleBroadcastEvent(intent);
      }

    }
  }

  public abstract void handleBroadcastEvent(Intent intent);

  public abstract void handleBroadcastEventData(BroadcastEvent broadcastEvent);


}
