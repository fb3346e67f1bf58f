/*
 * Mutable request paired with FetchMoreResponse: the cursor returned with one page is set here to
 * ask for the next, until a response reports no more.
 */
package cn.callalin.android.core.api.fetchmore;

/**
 * Which page of a list to fetch: the cursor the last page ended at (null for the first page) and
 * the page size (0: the server's).
 */
public class FetchMoreRequest {
    private String cursor;
    private int pageSize;

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
