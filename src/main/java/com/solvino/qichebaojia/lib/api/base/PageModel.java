/*
 * A plain holder of a list payload and its paging, filled through setters; both fields start null,
 * and the list is returned as it was stored.
 */
package com.solvino.qichebaojia.lib.api.base;

import java.util.List;

/**
 * A list response: its rows and the paging that came with them (null when the server sent none).
 */
public class PageModel<T> {
    private Paging paging;
    private List<T> data;

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
