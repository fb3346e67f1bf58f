/*
 * Holds the paging fields shared by list answers, set through its setters, and
 * ConditionSelectCarResultRsp extends it with the items.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

/**
 * A page of a list answer: the cursor of the next page and whether there is one.
 */
public class BasePagingRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These stay 0 and false when the answer leaves them out.
     */
    private long cursor;
    private boolean hasMore;

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
