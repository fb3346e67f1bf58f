/*
 * Keeps the rows in one list that getCount, getItem and getItemId read, and redraws through
 * notifyDataSetChanged after each change; subclasses supply only getView.
 */
package cn.callalin.android.wuhan.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items: setData shows the given list (kept, not copied), appendData
 * adds a page after the rows shown. Subclasses build the rows in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Changes the caller later makes to its own list appear after the next
        // notifyDataSetChanged; null gives a fresh empty list.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void appendData(List<T> more) {
        if (more != null) {
            // Adds into the list that setData was given, so that list must accept addAll; an
            // unmodifiable one throws UnsupportedOperationException here.
            data.addAll(more);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow rows and change when rows are added or removed
        // before them.
        return position;
    }
}
