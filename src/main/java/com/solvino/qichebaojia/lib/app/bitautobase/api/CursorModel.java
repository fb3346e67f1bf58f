/*
 * One page of a cursor-paged list as the server returns it: the rows, the cursor to send for the
 * next page, and counts of pages and items.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.api;

import java.util.List;

/**
 * A page of a cursor-paged list: its rows and where the next page starts.
 */
public class CursorModel<T> {
    /**
     * Sent back to fetch the page after this one.
     */
    private int cursor;
    /**
     * False once this page is the last.
     */
    private boolean hasMore;
    private boolean needClean;
    /**
     * Filled from the answer; nothing shown here reads these two counts.
     */
    private int pageCount;
    private int total;
    /**
     * May be null when the answer carries no rows.
     */
    private List<T> itemList;

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Whether the rows shown so far are to be dropped before these.
     */
    public boolean isNeedClean() {
        return needClean;
    }

    public void setNeedClean(boolean needClean) {
        this.needClean = needClean;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getItemList() {
        return itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }
}
