/*
 * Callback for a pager's page changes; its single method gets the index of the page now selected.
 */
package cn.callalin.xiaomi.android.view;

/**
 * Told which page an MViewPager shows now.
 */
public interface PageChangeHandler {

    void onPageChanged(int position);
}
