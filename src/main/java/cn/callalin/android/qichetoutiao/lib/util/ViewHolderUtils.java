/*
 * Caches the child views of a list row in a SparseArray stored in the row's tag under
 * R.id.toutiao__view_holder, so a recycled row looks up each id only once.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import android.util.SparseArray;
import android.view.View;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * Finds the views of a list item once and keeps them in the item's tag.
 */
public class ViewHolderUtils {

    private ViewHolderUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag(R.id.toutiao__view_holder);
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(R.id.toutiao__view_holder, holder);
        }
        View view = holder.get(id);
        if (view == null) {
            // A null result is stored but reads as missing, so an id that isn't in the row is
            // searched again on every call.
            view = convertView.findViewById(id);
            holder.put(id, view);
        }
        // The cast is unchecked: the caller's type must match the view, or the assignment fails
        // with ClassCastException.
        return (T) view;
    }

    public static View get(View convertView, int id) {
        // Same lookup, typed as View.
        return findView(convertView, id);
    }
}
