/*
 * List adapter for TordaRiaItemEntity rows. It keeps every item in items and the rows on screen in
 * shown, picked by the current tag. setData and filter both rebuild shown from items, so the
 * chosen tag stays in force when new data arrives.
 */
package feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a self-media page: its items, all of them or those filed under one tag
 * ({@link #filter}, "-1" for all).
 */
public class ItemAdapter extends BaseAdapter {

    public static final String ALL_TAGS = "-1";

    /**
     * Every item given to setData, whatever the tag; shown is always derived from it.
     */
    private final List<TordaRiaItemEntity> items = new ArrayList<>();
    private final List<TordaRiaItemEntity> shown = new ArrayList<>();
    /**
     * Remembered so that setData can apply the same filter again.
     */
    private String tagId = ALL_TAGS;

    public ItemAdapter(List<TordaRiaItemEntity> items) {
        setData(items);
    }

    public void setData(List<TordaRiaItemEntity> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // With tag "7" in force, new data shows only its items whose tordaRiaTagId is "7".
        filter(tagId);
    }

    public void filter(String tagId) {
        // Null counts as ALL_TAGS. For any other tag, items whose tordaRiaTagId is null never
        // match, because the comparison is tagId.equals(...).
        this.tagId = tagId == null ? ALL_TAGS : tagId;
        shown.clear();
        for (TordaRiaItemEntity item : items) {
            if (ALL_TAGS.equals(this.tagId) || this.tagId.equals(item.tordaRiaTagId)) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties both lists but keeps tagId, so later data is filtered by the same tag.
     */
    public void destroy() {
        items.clear();
        shown.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public TordaRiaItemEntity getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the entity, not from the row's position.
        return shown.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).title);
        return convertView;
    }
}
