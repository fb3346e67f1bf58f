/*
 * Base receiver that forwards broadcasts to a subclass together with its owner. The owner is
 * reachable only through a WeakReference, so a registered receiver does not keep a finished page
 * alive.
 */
package cn.callalin.calmetec.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * A receiver bound to an owner (a page or dialog) that it holds weakly: once the owner is gone,
 * broadcasts are ignored.
 */
public abstract class WzBroadcastReceiver<T> extends BroadcastReceiver {

    private final WeakReference<T> ownerRef;

    public WzBroadcastReceiver(T owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        T owner = ownerRef.get();
        // A missing action also drops the broadcast, so when called from here onBroadcastReceived
        // sees a non-null owner, action and intent.
        if (owner == null || intent == null || intent.getAction() == null) {
            return;
        }
        onBroadcastReceived(owner, intent.getAction(), intent);
    }

    public abstract void onBroadcastReceived(T owner, @NonNull String action, @Nullable Intent intent);
}
