/*
 * Serializable bean for the paging fields of a video list answer. The fields are filled through
 * its setters and read back through the matching getters.
 */
package cn.callalin.android.framework.video.lib.common.model.entity;

import java.io.Serializable;

/**
 * Paging part of a video list answer: page count, whether more pages follow, the cursor of the
 * next page and the total number of items.
 */
public class BasePagingResponse implements Serializable {
    private long pageCount;
    /**
     * Named so that its bean property is hasMore, read through isHasMore.
     */
    private boolean hasMore;
    private long cursor;
    private int total;

    public long getPageCount() {
        return pageCount;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
