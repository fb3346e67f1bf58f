/*
 * Singleton that turns the community event bus's publish and delete events into
 * onTopicListChanged(null) calls on every registered listener. It registers itself with
 * SaturnEventBus when the single instance is created and is never unregistered. Its
 * onEventMainThread methods receive the events.
 */
package saturn.events;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.saturn.event.PublishTopicSuccessEvent;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.event.TopicDeleteEvent;
import listener.TopicListCallbackBase;

/**
 * Tells its listeners, on the main thread, when the community's topic lists change: a topic
 * published or deleted (the community's event bus announces both).
 */
public class SaturnEventCenter {

    private static final SaturnEventCenter INSTANCE = new SaturnEventCenter();

    /**
     * Guarded by this object's lock. Listeners are held strongly, so each must be removed when it
     * is no longer wanted.
     */
    private final List<TopicListCallbackBase> listeners = new ArrayList<>();

    private SaturnEventCenter() {
        SaturnEventBus.register(this);
    }

    public static SaturnEventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(TopicListCallbackBase listener) {
        // Adding the same listener twice keeps only one entry, so it is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(TopicListCallbackBase listener) {
        listeners.remove(listener);
    }

    public void onEventMainThread(PublishTopicSuccessEvent event) {
        notifyTopicListChanged();
    }

    public void onEventMainThread(TopicDeleteEvent event) {
        notifyTopicListChanged();
    }

    private void notifyTopicListChanged() {
        List<TopicListCallbackBase> copy;
        // The list is copied under the lock and the listeners are called outside it. A listener
        // may therefore add or remove listeners during its callback without a
        // ConcurrentModificationException and without holding the lock.
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (TopicListCallbackBase listener : copy) {
            // Passes null, so listeners learn only that some list changed, not which topic.
            listener.onTopicListChanged(null);
        }
    }
}
