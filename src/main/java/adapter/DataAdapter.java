/*
 * Positions cover the headers first and then the data. A position below the header count maps to a
 * header view, and any other position is shifted down by that count before it indexes the data
 * list. getView returns header views as they are; for data rows it reuses or creates a view
 * through newView, then calls bindView with the shifted index.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a data list, with header views shown as its first rows: a subclass makes a
 * row view and binds one item to it.
 */
public abstract class DataAdapter<T, V extends View> extends BaseAdapter {

    protected final Context context;
    /**
     * Callers fill this through getDataList, which returns this list itself; release clears it.
     */
    private final List<T> dataList = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();

    public DataAdapter(Context context) {
        this.context = context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public void release() {
        dataList.clear();
    }

    @Override
    public int getCount() {
        return headerViews.size() + dataList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < headerViews.size()) {
            return headerViews.get(position);
        }
        // Example: with 2 headers, position 5 returns data item 3.
        return dataList.get(position - headerViews.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // a header is no recycled row
        return position < headerViews.size() ? IGNORE_ITEM_VIEW_TYPE : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < headerViews.size()) {
            return headerViews.get(position);
        }
        // Only data rows reach this point, and the list never recycles views of the ignored type,
        // so a converted view is always one that newView made.
        V view = (V) convertView;
        if (view == null) {
            view = newView(parent);
        }
        bindView(view, dataList.get(position - headerViews.size()), position - headerViews.size());
        return view;
    }

    protected abstract V newView(ViewGroup parent);

    protected abstract void bindView(V view, T data, int position);
}
