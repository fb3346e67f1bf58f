/*
 * Paged-list view contract, told after each page whether another follows.
 */
package com.solvino.qichebaojia.lib.app.base;

/**
 * A view of a paged list: told after each page whether another follows.
 */
public interface IBasePagingView extends IBaseView {
    void hasMorePage(boolean hasMore);
}
