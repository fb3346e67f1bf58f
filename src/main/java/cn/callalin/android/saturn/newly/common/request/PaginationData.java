/*
 * A bean with a cursor and a more flag. Until set, cursor is null and hasMore is false, so an
 * unfilled page reads as having no next page.
 */
package cn.callalin.android.saturn.newly.common.request;

import java.io.Serializable;

/**
 * The paging part of a page the server sends: where the next page starts and whether there is one.
 */
public class PaginationData implements Serializable {
    private String cursor;
    private boolean hasMore;

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
