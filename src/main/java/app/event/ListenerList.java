/*
 * Keeps an ordered list of listeners without duplicates and hands them to a callback one at a
 * time.
 */
package app.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners in the order they were added. dispatch hands each one to the callback until the
 * callback returns true, which stops the round.
 */
public class ListenerList<T> {
    public interface Callback<T> {
        /** @return true to stop handing the event to the remaining listeners */
        boolean apply(T listener);
    }

    /**
     * Copy-on-write: dispatch iterates over a snapshot, so a listener added during a round is not
     * seen until the next round, and no ConcurrentModificationException arises.
     */
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    /** @return true when the listener was added (not null and not there yet) */
    public boolean add(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            return listeners.add(listener);
        }
        return false;
    }

    public void dispatch(Callback<T> callback) {
        for (T listener : listeners) {
            if (callback.apply(listener)) {
                return;
            }
        }
    }
}
