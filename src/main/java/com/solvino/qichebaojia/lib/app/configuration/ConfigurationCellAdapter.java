/*
 * Shows one configuration item's values across cars, one cell per string, each cell's text being
 * the string at its position in the list.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * 配置项一行里各车型的值，一格一个。
 */
public class ConfigurationCellAdapter extends RecyclerView.Adapter<ConfigurationCellAdapter.CellViewHolder> {
    private List<String> data;

    public ConfigurationCellAdapter(List<String> data) {
        this.data = data;
    }

    /**
     * Only swaps the list reference; nothing here asks the RecyclerView to redraw, so the caller
     * decides when the new values are shown.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(ViewUtils.inflate(parent, R.layout.mcbd__configuration_cell_item));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        holder.tvValue.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list onBindViewHolder indexes, so positions passed to it
        // stay within that list.
        return McbdUtils.size(data);
    }

    static class CellViewHolder extends RecyclerView.ViewHolder {
        final TextView tvValue;

        CellViewHolder(View itemView) {
            super(itemView);
            tvValue = (TextView) itemView.findViewById(R.id.tv_configuration_cell_item_value);
        }
    }
}
