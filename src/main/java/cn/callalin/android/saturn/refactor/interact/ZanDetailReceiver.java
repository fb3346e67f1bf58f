/*
 * Subscribes itself to the app event bus on the first setListener and hands each like update to
 * the listener, split on isZan. release unsubscribes, and the registered flag keeps either step
 * from running twice.
 */
package cn.callalin.android.saturn.refactor.interact;

import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.event.ZanDetailUpdateModel;

/**
 * Hears a topic or reply liked or unliked (a ZanDetailUpdateModel on the event bus), until
 * release().
 */
public class ZanDetailReceiver {
    private ZanListener listener;
    private boolean registered;

    public void setListener(ZanListener listener) {
        this.listener = listener;
        if (!registered) {
            SaturnEventBus.register(this);
            registered = true;
        }
    }

    public void release() {
        if (registered) {
            SaturnEventBus.unregister(this);
            registered = false;
        }
    }

    /**
     * Updates arriving while no listener is set are dropped. When isZan is false, the like was
     * taken back and onZanCancel is called.
     */
    public void onEventMainThread(ZanDetailUpdateModel model) {
        if (listener == null) {
            return;
        }
        if (model.isZan()) {
            listener.onZan(model);
        } else {
            listener.onZanCancel(model);
        }
    }

    public interface ZanListener {
        void onZan(ZanDetailUpdateModel model);

        void onZanCancel(ZanDetailUpdateModel model);
    }
}
