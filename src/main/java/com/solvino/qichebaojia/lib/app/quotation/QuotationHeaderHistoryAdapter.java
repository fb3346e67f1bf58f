/*
 * Backs the header's browsing-history list. It keeps the serials in its own list, binds each to a
 * title and image in QuotationHeaderHistoryViewHolder, and reports row taps with the serial and
 * position to a listener. setData replaces the items without notifying, so callers must trigger a
 * notify for the list to redraw.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class QuotationHeaderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SerialEntity> data;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Only the application context is kept, so the adapter does not hold a reference to the
     * activity that created it.
     */
    public QuotationHeaderHistoryAdapter(final Context context) {
        this.data = new ArrayList<SerialEntity>();
        this.context = context.getApplicationContext();
        mInflater = LayoutInflater.from(this.context);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void clearData() {
        data.clear();
    }

    public void setData(final List<SerialEntity> data) {
        // A null list is ignored and keeps the current items; an empty one clears them.
        if (data == null) {
            return;
        }
        clearData();
        this.data.addAll(data);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the serial's hashCode, and RecyclerView uses them only when stable ids are
        // enabled.
        return data.get(position).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuotationHeaderHistoryViewHolder(mInflater.inflate(R.layout.mcbd__quotation_header_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SerialEntity entity = data.get(position);
        // A null entry leaves the recycled holder showing its previous title and image, yet still
        // gets a click listener that passes null.
        if (entity != null) {
            QuotationHeaderHistoryViewHolder viewHolder = (QuotationHeaderHistoryViewHolder) holder;
            viewHolder.tvTitle.setText(entity.getName());
            ImageUtils.displayImage(viewHolder.ivImage, entity.getImageUrl());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at tap time and can differ from the bound
                    // position after the list changes, while entity is the one captured at bind
                    // time.
                    mOnItemClickListener.onItemClick(holder.itemView, entity, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, T t, int pos);
    }
}
