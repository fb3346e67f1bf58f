/*
 * Gives out one shared lock object per id and counts its holders. The entry is dropped when the
 * last holder unlocks, so the maps only keep ids that are in use. Callers synchronize on the
 * returned object themselves; lock and unlock only keep track of the objects and counts.
 */
package cn.callalin.android.sdk.advert.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * One lock object per id, kept while someone holds it, so work on the same id runs one at a
 * time while different ids run side by side.
 */
public class AdLock {

    private final Map<Long, Object> locks = new HashMap<>();
    private final Map<Long, Integer> holders = new HashMap<>();

    public synchronized Object lock(long id) {
        Object lock = locks.get(id);
        if (lock == null) {
            lock = new Object();
            locks.put(id, lock);
        }
        Integer count = holders.get(id);
        // Each lock call must be matched by exactly one unlock with the same id, or the entry
        // stays in the maps.
        holders.put(id, count == null ? 1 : count + 1);
        return lock;
    }

    public synchronized void unlock(long id) {
        Integer count = holders.get(id);
        // An unlock for an id with no holders, or with only one, removes the entry. A later lock
        // then creates a fresh object for that id.
        if (count == null || count <= 1) {
            holders.remove(id);
            locks.remove(id);
        } else {
            holders.put(id, count - 1);
        }
    }
}
