/*
 * Carries one page's items with the cursor and flag a caller needs to request the next page
 * through FetchMoreRequest.
 */
package cn.callalin.android.core.api.fetchmore;

import java.util.List;

/**
 * One page of a list read on by cursor.
 */
public class FetchMoreResponse<T> {
    private List<T> list;
    private String cursor;
    /**
     * False marks the last page.
     */
    private boolean hasMore;

    public List<T> getList() {
        return list;
    }

    /**
     * The list is stored as given, not copied.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    /** Where the next page starts. */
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
