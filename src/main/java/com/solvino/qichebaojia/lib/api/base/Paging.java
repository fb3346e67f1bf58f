/*
 * A serializable pair of page number and total count, with a no-argument constructor and setters
 * so it can be filled one field at a time; both values are 0 until set. The fixed serialVersionUID
 * keeps serialized forms readable as long as the fields keep their names and types.
 */
package com.solvino.qichebaojia.lib.api.base;

import java.io.Serializable;

/**
 * The "paging" object of a list response: the page it holds and the total count on the server.
 */
public class Paging implements Serializable {
    private static final long serialVersionUID = 1L;

    private int page;
    private int total;

    public Paging() {
    }

    public Paging(int page, int total) {
        this.page = page;
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
