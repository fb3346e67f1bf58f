/*
 * Abstract base for receivers that reach their owner through a weak reference, so being registered
 * does not keep the owner alive.
 */
package cn.callalin.android.core.ref;

import android.content.BroadcastReceiver;

import java.lang.ref.WeakReference;

/**
 * A receiver that holds its owner (e.g. the activity that registered it) weakly.
 */
public abstract class WeakBroadcastReceiver<T> extends BroadcastReceiver {
    private final WeakReference<T> owner;

    public WeakBroadcastReceiver(T owner) {
        this.owner = new WeakReference<>(owner);
    }

    /** The owner; null once it is collected. */
    public T get() {
        return owner.get();
    }
}
