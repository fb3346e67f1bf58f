/*
 * Keeps the list it is handed rather than a copy, and getData returns that same list. setData with
 * null installs an empty list, so getCount never reads null. Subclasses supply getView.
 */
package app.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over the rows a paged list has loaded; setData shows a new list of rows.
 */
public abstract class BaseListAdapter<M> extends BaseAdapter {
    private List<M> data = new ArrayList<>();

    public List<M> getData() {
        return data;
    }

    public void setData(List<M> data) {
        this.data = data == null ? new ArrayList<M>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public M getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
