/*
 * Callback with no arguments; it carries no data about the loaded page.
 */
package cn.callalin.android.comment.view;

/**
 * Told when a page with comments has loaded.
 */
public interface OnLoadFinishListener {
    void onLoadFinish();
}
