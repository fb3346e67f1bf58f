/*
 * Backs a row of condition tabs: each tab shows a ConditionItem's text and is drawn selected while
 * that item's show flag is set. A tap either collapses every item, when any is shown, or sets the
 * tapped item's flag and reports it through OnItemClickListener. setSelectedItem and
 * updateConditionItem let the owner write back the chosen value and flag. setData does not refresh
 * the list, so the owner refreshes it or sets data before the adapter is attached.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget.dropdowncondition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.model.SelectItem;

import java.util.List;

public class DropDownConditionAdapter extends RecyclerView.Adapter<DropDownConditionAdapter.MyViewHolder> {

    private List<ConditionItem> data;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at construction time, so a tap within 500 ms of creating the adapter is ignored.
     */
    private long lastClickTime = System.currentTimeMillis();
    /**
     * 创建ViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, R.layout.bitauto__view_drop_down_codition_item);
        return new MyViewHolder(view);
    }

    public interface OnItemClickListener{
        void onExpandContent(int position, ConditionItem item);
        void onCollapseContent();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView conditionTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            conditionTextView = (TextView)itemView.findViewById(R.id.condition_text_view);
        }
    }

    /**
     * View 和 ViewHolder完成绑定
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ConditionItem conditionItem = data.get(position);
        holder.conditionTextView.setText(conditionItem.getText());
        holder.conditionTextView.setSelected(conditionItem.isShow());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止短接时间内多次点击
                long interval = System.currentTimeMillis() - lastClickTime;
                // A tap is accepted only if more than 500 ms have passed since the last accepted
                // one. A non-positive interval, such as after the clock is set back, is also
                // accepted and resets the mark.
                if(interval <= 0 || interval > 500){
                    lastClickTime = System.currentTimeMillis();
                }else{
                    return;
                }
                // Any shown item makes this tap a collapse, even on another tab: with item 0
                // shown, tapping item 1 hides item 0, and a second tap is needed to open item 1.
                if(hasShow()){
                    collapse();
                    if(onItemClickListener!=null){
                        onItemClickListener.onCollapseContent();
                    }
                }else{
                    // notifyDataSetChanged rebinds every tab, so each tab's selected state follows
                    // its flag; position is the one captured at bind time.
                    conditionItem.setShow(true);
                    notifyDataSetChanged();
                    if(onItemClickListener!=null){
                        onItemClickListener.onExpandContent(position, conditionItem);
                    }
                }
            }
        });
    }

    /**
     * 返回View的个数
     */
    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(data)?0:data.size();
    }

    public void setData(List<ConditionItem> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * When data is null or empty this does nothing, and the listener is not called.
     */
    public void collapse(){
        if(CollectionUtils.isNotEmpty(data)){
            for (ConditionItem conditionItem : data) {
                conditionItem.setShow(false);
            }
            notifyDataSetChanged();
            if(onItemClickListener!=null){
                onItemClickListener.onCollapseContent();
            }
        }
    }

    /**
     * position must be a valid index into data. Every sibling SelectItem is cleared first, so only
     * selectItem stays selected; the tab then takes its name and is hidden.
     */
    public void setSelectedItem(int position, SelectItem selectItem) {
        if(CollectionUtils.isNotEmpty(data)){
            ConditionItem conditionItem = data.get(position);
            conditionItem.setText(selectItem.getName());
            List<SelectItem> items = conditionItem.getSelectItems();
            if(CollectionUtils.isNotEmpty(items)){
                for (SelectItem item : items) {
                    item.setSelected(false);
                }
            }
            selectItem.setSelected(true);
            conditionItem.setShow(false);
            notifyDataSetChanged();
            if(onItemClickListener!=null){
                onItemClickListener.onCollapseContent();
            }
        }
    }

    private boolean hasShow(){
        if(CollectionUtils.isNotEmpty(this.data)){
            for (ConditionItem conditionItem : data) {
                if(conditionItem.isShow()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null or empty text keeps the current tab label and only the show flag changes; no listener
     * is called here.
     */
    public void updateConditionItem(int index, String text, boolean show) {
        if(CollectionUtils.isNotEmpty(this.data)){
            ConditionItem conditionItem = data.get(index);
            if(StringUtils.isNotEmpty(text)){
                conditionItem.setText(text);
            }
            conditionItem.setShow(show);
            notifyDataSetChanged();
        }
    }
}
