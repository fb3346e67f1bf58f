/*
 * Base adapter for a ListView built from a single row layout. getView inflates each row once,
 * attaches a ViewHolder as the row's tag, and reuses both when the row is recycled. Subclasses
 * supply the layout id and fill the row through getItemView. The holder caches child views by id,
 * so findViewById runs once for each id in each row.
 */
package com.solvino.qichebaojia.lib.app.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of one row layout: subclasses name the layout and bind a row through its
 * ViewHolder, which finds each child view once.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list is replaced by an empty one, so data is never null; a non-null list is kept
        // and changed in place by replaceAll and addAll.
        this.data = data != null ? data : new ArrayList<T>();
    }

    /**
     * 行布局
     */
    public abstract int getItemResource();

    /**
     * 绑定一行
     */
    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public List<T> getData() {
        return data;
    }

    public void replaceAll(List<T> newData) {
        // The list is cleared first, so a null newData leaves the adapter empty; the change is
        // reported either way.
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> moreData) {
        if (moreData != null) {
            data.addAll(moreData);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing, e.g. getItem(3) on a list of 3
        // rows.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as its tag, so nothing is inflated or looked
        // up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
