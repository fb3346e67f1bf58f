/*
 * Process-wide registry that maps a caller-chosen long key to a page name and page id. The entry
 * with the largest key is reported as the last page. With no entries, both getters return "qt".
 */
package com.solvino.qichebaojia.lib.utils;

import android.support.v4.util.LongSparseArray;
import android.support.v4.util.Pair;

public class OrderEntrancePageTracker {

    private LongSparseArray<Pair<String, String>> pageStack;

    private OrderEntrancePageTracker() {
        pageStack = new LongSparseArray<>();
    }

    public static OrderEntrancePageTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void pushPage(long pageKey, String page, String pageId) {
        // Pushing a key that is already present replaces its pair.
        pageStack.put(pageKey, Pair.create(page, pageId));
    }

    public void popPage(long pageKey) {
        pageStack.remove(pageKey);
    }

    public String getLastPage() {
        // LongSparseArray keeps its keys in ascending order, so index size-1 holds the largest
        // key, which is not necessarily the latest push.
        return pageStack.size() > 0 ? pageStack.get(pageStack.keyAt(pageStack.size() - 1)).first : "qt";
    }

    public String getLastPageId() {
        return pageStack.size() > 0 ? pageStack.get(pageStack.keyAt(pageStack.size() - 1)).second : "qt";
    }

    private static class InstanceHolder {
        private static OrderEntrancePageTracker INSTANCE = new OrderEntrancePageTracker();
    }
}
