/*
 * Chosen through CommentHotView.setEmptyClickType; NO_ACTION is its default.
 */
package cn.callalin.android.comment.common;

/**
 * What a click on the hot-comment widget's empty tip does.
 */
public enum ClickType {
    NO_ACTION,
    SHOW_PUBLISH
}
