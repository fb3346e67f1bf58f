/*
 * Base of all bus events. Its one flag is fixed by the subclass at construction and tells the bus
 * whether delivery must move to the main thread.
 */
package cn.callalin.android.sdk.advert.event.target;

/**
 * An event fired on the advert SDK's EventBus.
 */
public abstract class Event {
    /**
     * Whether the bus delivers the event on the main thread.
     */
    private final boolean onMainThread;

    protected Event(boolean onMainThread) {
        this.onMainThread = onMainThread;
    }

    public boolean isOnMainThread() {
        return onMainThread;
    }
}
