/*
 * Holds objects in a process-wide map under long ids and drops each one when its LifecycleOwner
 * reaches a chosen event. bindOnStop and bindOnDestroy call push to store the object, then
 * observeUntil, which registers an observer. That observer removes the entry and unregisters
 * itself when the event arrives. get reads an entry without removing it, and pop reads and removes
 * it.
 */
package app.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.LongSparseArray;

/**
 * 这个类类似于{@link WeakReference}这样的弱引用类，用于储存对象，但是仅储存生命周期对应的那一个区间段，在区间段结束时丢弃
 */
public class LifecycleDataStore {
    /**
     * Shared by all callers of the singleton; keys are object hash codes widened to long.
     */
    public final LongSparseArray<Object> dataMap = new LongSparseArray<>(3);

    public volatile static LifecycleDataStore INSTANCE = new LifecycleDataStore();

    public static LifecycleDataStore getInstance() {
        return INSTANCE;
    }

    // 修改这里的区间，把data bind到 lifecycle的 从生成，到哪个事件之间
    public long bindOnStop(@NonNull Object t, @NonNull LifecycleOwner lifecycleOwner) {
        long id = push(t);
        observeUntil(id, lifecycleOwner, Lifecycle.Event.ON_STOP);
        return id;
    }

    public long bindOnDestroy(@NonNull Object o, @NonNull LifecycleOwner lifecycleOwner) {
        long id = push(o);
        observeUntil(id, lifecycleOwner, Lifecycle.Event.ON_DESTROY);
        return id;
    }

    private long observeUntil(long id, LifecycleOwner owner, Lifecycle.Event until) {
        owner.getLifecycle().addObserver(new LifecycleObserver() {
            @SuppressWarnings("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // The observer receives every event but acts only on the target one, so the entry
                // lives from binding until ON_STOP or ON_DESTROY.
                if (event == until) {
                    removeEntry(LifecycleDataStore.this, id);
                    // Unregisters itself so the observer does not remain on the lifecycle after
                    // its one removal.
                    owner.getLifecycle().removeObserver(this);
                }
            }
        });

        return id;
    }

    public long push(@NonNull Object o) {
        // The id is the object's hashCode, so pushing another object with an equal hash under the
        // same id replaces the earlier entry.
        int id = o.hashCode();
        dataMap.put(id, o);
        return id;
    }

    @Nullable
    public <T> T get(long id) {
        //noinspection unchecked
        return (T) dataMap.get(id);
    }

    @Nullable
    public <T> T pop(long id) {
        // Returns null if the id was never pushed or was already removed by a lifecycle event or
        // an earlier pop.
        Object o = dataMap.get(id);
        dataMap.remove(id);
        if (null == o) {
            return null;
        } else {
            //noinspection unchecked
            return (T) o;
        }
    }

    private void removeKey(long whichId) {
        dataMap.remove(whichId);
    }

    public static void removeEntry(LifecycleDataStore store, long whichId) {
        store.removeKey(whichId);
    }
}
