/*
 * Base list adapter for the favourite screens: subclasses supply a row's name and description, and
 * the base draws them plus a check mark shown only in edit mode. Selection is a map from row
 * position to flag. init resets it, and selectAll, getIsSelectedCount and getSelectedEntity walk
 * positions 0 to getCount()-1.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏列表：a row per favourite with its name and a line under it; in edit mode each row shows
 * whether it is selected (position to flag, set up by init after each load).
 */
public abstract class FavoriteEditListAdapter<T> extends SimpleBaseAdapter<T> {
    /**
     * Keyed by row position, not by entity, so it has to be reset with init whenever the data
     * changes, or old flags land on new rows.
     */
    private final Map<Integer, Boolean> isSelected = new HashMap<>();
    private boolean editMode;

    public FavoriteEditListAdapter(Context context, List<T> data) {
        super(context, data);
    }

    protected abstract String getName(T entity);

    protected abstract String getDescription(T entity);

    @Override
    public int getItemResource() {
        return R.layout.mcbd__favorite_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ImageView ivCheck = holder.getView(R.id.iv_favorite_item_check);
        TextView tvName = holder.getView(R.id.tv_favorite_item_name);
        TextView tvDesc = holder.getView(R.id.tv_favorite_item_desc);
        T entity = getItem(position);
        tvName.setText(getName(entity));
        tvDesc.setText(getDescription(entity));
        ivCheck.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // A position missing from the map counts as unselected, the same as false.
        ivCheck.setSelected(Boolean.TRUE.equals(isSelected.get(position)));
        // Returns convertView as the row; the holder's views are filled in place.
        return convertView;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Returns the live map, not a copy, so callers toggling a row write straight into what
     * getItemView reads.
     */
    public Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Every row unselected.
     */
    public void init() {
        isSelected.clear();
        for (int i = 0; i < getCount(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * Marks all current rows; entries at positions past getCount() are left as they were.
     */
    public void selectAll() {
        for (int i = 0; i < getCount(); i++) {
            isSelected.put(i, true);
        }
    }

    public int getIsSelectedCount() {
        int count = 0;
        // Only positions below getCount() are counted, so leftover entries for rows no longer
        // present are ignored.
        for (int i = 0; i < getCount(); i++) {
            if (Boolean.TRUE.equals(isSelected.get(i))) {
                count++;
            }
        }
        return count;
    }

    public List<T> getSelectedEntity() {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (Boolean.TRUE.equals(isSelected.get(i))) {
                list.add(getItem(i));
            }
        }
        return list;
    }
}
