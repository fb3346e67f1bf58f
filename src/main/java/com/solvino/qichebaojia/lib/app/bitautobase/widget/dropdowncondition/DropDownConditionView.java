/*
 * Hosts the condition tabs as a RecyclerView laid out in a single grid row, with dividers between
 * tabs, and tracks which tab is expanded. setAdapter wraps a DropDownConditionAdapter's callbacks
 * so that expand and collapse reach the outer OnItemClickListener and update currentShowIdx. The
 * other public methods forward to the adapter when it is of that type. Set the outer listener
 * before taps arrive, since currentShowIdx only changes while one is present.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget.dropdowncondition;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.solvino.qichebaojia.lib.app.bitautobase.model.SelectItem;

import java.util.ArrayList;
import java.util.List;

public class DropDownConditionView extends RecyclerView {
    /**
     * Index of the expanded tab, or -1 when none is. isExpaned reads it, and setSelectedItem uses
     * it as the default position.
     */
    private int currentShowIdx = -1;

    public DropDownConditionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public DropDownConditionView(Context context) {
        // The constructors chain down to the three-argument one, with a null AttributeSet and a
        // defStyleAttr of 0 as defaults.
        this(context, null);
    }

    public DropDownConditionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // In the layout editor only, fills in two sample tabs, the first one shown, so the preview
        // has content.
        if(isInEditMode()){
            List<ConditionItem> data = new ArrayList<>();
            ConditionItem item0 = new ConditionItem();
            item0.setText("不限价格");
            item0.setShow(true);
            data.add(item0);
            ConditionItem item1 = new ConditionItem();
            item1.setText("销量最多");
            data.add(item1);

            DropDownConditionAdapter adapter = new DropDownConditionAdapter();
            adapter.setData(data);
            setAdapter(adapter);
            setLayoutManager(new GridLayoutManager(context, adapter.getItemCount()));
        }

        // Added in every mode, once per view instance, after any preview adapter.
        addItemDecoration(new DividerItemDecoration(context));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The span count is the item count at this moment, which puts every tab in one row.
        // GridLayoutManager rejects a span count below 1, so the adapter needs data before it is
        // set here. A later change in item count keeps the old span count.
        setLayoutManager(new GridLayoutManager(getContext(), adapter.getItemCount()));
        super.setAdapter(adapter);
        if(adapter instanceof DropDownConditionAdapter){
            DropDownConditionAdapter conditionAdapter = (DropDownConditionAdapter) adapter;
            conditionAdapter.setOnItemClickListener(new DropDownConditionAdapter.OnItemClickListener() {
                @Override
                public void onExpandContent(int position, ConditionItem item) {
                    if(onItemClickListener !=null){
                        onItemClickListener.onExpandContent(position, item);
                        // Updated only after the outer listener has run, and only if one is set.
                        currentShowIdx = position;
                    }
                }

                @Override
                public void onCollapseContent() {
                    if(onItemClickListener !=null){
                        onItemClickListener.onCollapseContent();
                        currentShowIdx = -1;
                    }
                }
            });
        }
    }

    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onExpandContent(int position, ConditionItem item);
        void onCollapseContent();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void collapse(){
        if(getAdapter()!=null && getAdapter() instanceof DropDownConditionAdapter){
            DropDownConditionAdapter adapter = (DropDownConditionAdapter) getAdapter();
            adapter.collapse();
        }
    }

    public boolean isExpaned(){
        return currentShowIdx!=-1;
    }
    public void setSelectedItem(SelectItem selectItem){
        // With no tab expanded this passes -1, which the adapter uses as an index whenever its
        // data is non-empty.
        setSelectedItem(currentShowIdx, selectItem);
    }
    public void setSelectedItem(int position, SelectItem selectItem){
        if(getAdapter()!=null && getAdapter() instanceof DropDownConditionAdapter){
            DropDownConditionAdapter adapter = (DropDownConditionAdapter) getAdapter();
            adapter.setSelectedItem(position, selectItem);
        }
    }

    public void updateConditionItem(int index, boolean show){
        // A null text leaves the tab's current label in place.
        updateConditionItem(index, null, show);
    }
    public void updateConditionItem(int index, String text, boolean show){
        if(getAdapter()!=null && getAdapter() instanceof DropDownConditionAdapter){
            DropDownConditionAdapter adapter = (DropDownConditionAdapter) getAdapter();
            adapter.updateConditionItem(index, text, show);
        }
    }

    public int getCurrentShowIdx(){
        return currentShowIdx;
    }
}
