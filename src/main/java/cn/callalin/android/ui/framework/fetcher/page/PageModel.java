/*
 * A mutable holder. Only pageMode is fixed at construction; the other fields are read and written
 * by whoever fetches pages, and nothing here advances the page or the cursor. CURSOR mode uses
 * cursor and nextPageCursor, while PAGE mode uses page. page starts at 0 and both cursors start as
 * null until set.
 */
package cn.callalin.android.ui.framework.fetcher.page;

/**
 * Where a paged list stands: by cursor (the cursor of the page asked for and the one the server
 * gave for the next) or by page number, with the page size and the server's "has more" flag
 * (null when the server said nothing).
 */
public class PageModel {
    public enum PageMode {
        CURSOR, PAGE
    }

    private final PageMode pageMode;
    /**
     * Not final, so the size can change between fetches.
     */
    private int pageSize;
    private int page;
    private String cursor;
    private String nextPageCursor;
    /**
     * Boxed so that null can mean the server said nothing; unboxing hasMore() straight into a
     * boolean throws when it is null.
     */
    private Boolean hasMore;

    public PageModel(PageMode pageMode, int pageSize) {
        this.pageMode = pageMode;
        this.pageSize = pageSize;
    }

    public PageMode getPageMode() {
        return pageMode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getNextPageCursor() {
        return nextPageCursor;
    }

    public void setNextPageCursor(String nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
    }

    /**
     * Returns the stored Boolean as it is, including null.
     */
    public Boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }
}
