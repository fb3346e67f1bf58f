/*
 * Runnable that, when run, displays the stored push data through PushHelper.showPush with the
 * stored context. All three constructor arguments are kept in final fields.
 */
package app.push;

import app.pushhelper.PushHelper;

import android.content.Context;

import cn.callalin.android.push.data.PushData;
import cn.callalin.android.push.mipush.MiPushMessageReceiver;

public class PushShowTask implements Runnable {

  public final Context context;
  public final PushData pushData;
  public final MiPushMessageReceiver receiver;

  public PushShowTask(MiPushMessageReceiver receiver, Context context, PushData pushData) {
    this.receiver = receiver;
    this.context = context;
    this.pushData = pushData;
  }

  @Override
  public void run() {
    PushHelper.showPush(context, pushData, "");
  }
}
