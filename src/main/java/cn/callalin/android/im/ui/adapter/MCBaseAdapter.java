/*
 * A base adapter that keeps its own copy of the items. setData replaces that copy and notifies the
 * ListView, which then calls getView for each visible row. getView reuses a recycled row when the
 * list hands one back and calls newView only otherwise; it always calls bindView.
 */
package cn.callalin.android.im.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of one type: a row is made once by newView and filled by bindView;
 * getItem of a position outside the list is null.
 */
public abstract class MCBaseAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> data = new ArrayList<>();

    public MCBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items, so later changes to the caller's list are not seen until setData runs
     * again; null simply empties the list.
     */
    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // A position out of range gives null rather than an exception, so bindView must accept a
        // null item.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its previous item, so bindView has to set every field it
        // displays.
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected abstract View newView(Context context, int position, ViewGroup parent);

    protected abstract void bindView(View view, int position, T data);
}
