/*
 * Static helpers that inflate layouts through LayoutInflater, either with or without a parent's
 * layout params, and that scroll a list back to its first row.
 */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class ViewUtils {

    private ViewUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(Context context, int layoutId) {
        // With no root, the layout's own layout_ attributes are dropped, so the caller must give
        // the view its params when adding it.
        return (T) LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** Inflates with the parent's layout params, without adding the view to it. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(ViewGroup parent, int layoutId) {
        return (T) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Both this and inflateWithParent only call inflate(ViewGroup, int), so all three behave
     * alike.
     */
    public static <T extends View> T inflateInParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static <T extends View> T inflateWithParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static <T extends View> T newView(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static void scrollToTop(AbsListView listView) {
        // A null list is ignored rather than failing.
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
