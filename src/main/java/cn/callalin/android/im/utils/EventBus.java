/*
 * A static front to greenrobot EventBus's default instance, shared by all callers in the process.
 */
package cn.callalin.android.im.utils;

/**
 * The message module's event bus: greenrobot's default bus, so a subscriber's onEvent... methods
 * (onEventMainThread on the main thread) hear what is posted.
 */
public class EventBus {

    /**
     * Checks isRegistered first, because greenrobot throws when the same subscriber registers
     * twice; calling this again therefore does nothing.
     */
    public static void register(Object subscriber) {
        de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
