/*
 * Lists the SelectItem options of an expanded condition, showing each name and drawing the view
 * selected from the item's own flag. A tap only reports the position and item to
 * OnItemClickListener; the adapter changes no selection itself. The owner updates the flags, for
 * example through DropDownConditionView.setSelectedItem, and refreshes the list.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget.dropdowncondition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ViewUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.model.SelectItem;

import java.util.ArrayList;
import java.util.List;

public class DropDownContentAdapter extends RecyclerView.Adapter<DropDownContentAdapter.MyViewHolder> {
    private List<SelectItem> data;
    private OnItemClickListener onItemClickListener;

    public DropDownContentAdapter() {
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, R.layout.bitauto__view_drop_down_content_item);
        return new MyViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SelectItem selectItem);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView contentTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            contentTextView = (TextView) itemView.findViewById(R.id.content_text_view);
        }
    }

    /**
     * View 和 ViewHolder完成绑定
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SelectItem selectItem = data.get(position);
        holder.contentTextView.setText(selectItem.getName());
        holder.contentTextView.setSelected(selectItem.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the one captured when this holder was bound.
                    onItemClickListener.onItemClick(position, selectItem);
                }
            }
        });
    }

    /**
     * 返回View的个数
     */
    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    /**
     * Neither setData nor clearData calls notifyDataSetChanged, so the caller refreshes the list
     * after swapping data.
     */
    public void setData(List<SelectItem> data) {
        this.data = data;
    }

    public void clearData(){
        // Replaces the reference with a new empty list and leaves the old list itself unchanged.
        this.data = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
