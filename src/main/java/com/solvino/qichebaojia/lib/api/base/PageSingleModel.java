/*
 * Built like PageModel but holding a single object as its data; both fields stay null until set.
 */
package com.solvino.qichebaojia.lib.api.base;

/**
 * A single-object response with the paging that came with it (null when the server sent none).
 */
public class PageSingleModel<T> {
    private Paging paging;
    private T data;

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
