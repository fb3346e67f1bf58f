/*
 * Base for list adapters backed by an in-memory list. The count and items come from dataList, and
 * item ids are simply positions. getView inflates a row through createView only when it gets no
 * recycled view, then binds it with fillView every time.
 */
package certification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public List<T> dataList = new ArrayList<>();
    public Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(position, parent);
        }
        // Binding runs on recycled rows too, so fillView has to reset every view state it sets;
        // otherwise a previous item's text, listener or visibility carries over.
        fillView(position, dataList.get(position), convertView);
        return convertView;
    }

    public abstract View createView(int position, ViewGroup parent);

    public abstract void fillView(int position, T item, View convertView);
}
