/*
 * Adapts a list to BaseAdapter: the count and the items come straight from the list, and ids are
 * positions. getView passes the item, already looked up, to getItemView. A null list becomes a new
 * empty list, so getCount returns 0 instead of failing.
 */
package cn.callalin.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over the caller's own list (kept, not copied, so the caller sees what the list
 * shows); subclasses build each row in getItemView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final List<T> data;

    public BaseListAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public abstract View getItemView(T item, int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // Positions out of range throw from the list itself.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move; hasStableIds stays at BaseAdapter's
        // default of false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(getItem(position), position, convertView, parent);
    }
}
