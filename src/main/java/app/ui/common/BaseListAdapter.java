/*
 * Base ListView adapter that keeps its own copy of the items and leaves row layout and binding to
 * subclasses through getItemResource and bindView. getView inflates a row only when no recycled
 * view is given, and stores a ViewHolder in that view's tag. Recycled rows therefore reuse both
 * the holder and its cached child views. Each mutator changes the list and then calls
 * notifyDataSetChanged.
 */
package app.ui.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<DATA> extends BaseAdapter {
    public Context mContext;

    public List<DATA> data;

    public BaseListAdapter(Context context, List<DATA> data) {
        this.mContext = context;
        // Copying means later changes to the caller's list do not show up here; a null list
        // becomes an empty one.
        this.data = data == null ? new ArrayList<DATA>() : new ArrayList<>(data);
    }

    public abstract View bindView(int position, View convertView, ViewHolder viewHolder);

    public abstract int getItemResource();

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public DATA getItem(int position) {
         // A position outside the list gives null instead of throwing.
         return position >= 0 && position < data.size() ?
                data.get(position) : null;
    }

    public List<DATA> getData() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemResource(), parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return bindView(position, convertView, viewHolder);
    }

    public void addAll(List<DATA> list) {
        // A null list adds nothing, but observers are still notified.
        if (list == null) {
            list = new ArrayList<>();
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index, not by item.
        data.remove(position);
        notifyDataSetChanged();
    }

    public void replaceAll(List<DATA> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public View convertView;
        public SparseArray<View> views;

        public ViewHolder(View view) {
            this.views = new SparseArray<>();
            this.convertView = view;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            // A null entry, from an id that is absent in the row, is looked up again on every
            // call.
            View v = views.get(id);
            if (v == null) {
                v = convertView.findViewById(id);
                views.put(id, v);
            }
            return (T) v;
        }
    }
}
