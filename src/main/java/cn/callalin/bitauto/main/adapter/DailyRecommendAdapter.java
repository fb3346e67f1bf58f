/*
 * Lists SerialEntity rows in a RecyclerView, each showing a picture, a name and an optional advert
 * label, and forwards row clicks to an OnItemClickListener set by the owner. setData only swaps
 * the list reference, so the caller has to notify the adapter itself.
 */
package cn.callalin.bitauto.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.view.BitautoImageView;

import java.util.List;

public class DailyRecommendAdapter extends RecyclerView.Adapter<DailyRecommendAdapter.DailyRecommendViewHolder> {

    private Context context;
    /**
     * May be null until setData runs; getItemCount then reports 0, so onBindViewHolder is not
     * reached.
     */
    private List<SerialEntity> data;
    OnItemClickListener onItemClickListener;

    public DailyRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DailyRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because the
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.bitauto__daily_recommend_list_item, parent, false);
        return new DailyRecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DailyRecommendViewHolder holder, int position) {
        final SerialEntity serialEntity = data.get(position);
        ImageLoaderUtils.getImageLoader().displayImage(serialEntity.getCsPic(), holder.ivLogo, BitautoInitializer.displayImageOptions);
        holder.tvName.setText(serialEntity.getCsShowName());

        // The label shows only when the advert URL is non-empty and isShowAdvertType is true. Both
        // other branches hide it explicitly, because a recycled holder may still carry a visible
        // label from an earlier row.
        if(StringUtils.isEmpty(serialEntity.getAdvertUrl())) {
            holder.tvAdvert.setVisibility(View.GONE);
        }else {
            if(serialEntity.isShowAdvertType()) {
                holder.tvAdvert.setVisibility(View.VISIBLE);
                holder.tvAdvert.setText(serialEntity.getAdvertType());
            }else {
                holder.tvAdvert.setVisibility(View.GONE);
            }
        }

        // A new listener is set on each bind so the captured serialEntity matches this position.
        // The listener field is read at click time, so it can be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null) {
                    onItemClickListener.onItemClick(serialEntity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    public void setData(List<SerialEntity> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface  OnItemClickListener {
        void onItemClick(SerialEntity serialEntity);
    }

    public static class DailyRecommendViewHolder extends RecyclerView.ViewHolder {

        BitautoImageView ivLogo;
        TextView tvName;
        TextView tvAdvert;
        /**
         * Holds the same view that the superclass stores in its own itemView field.
         */
        View itemView;

        public DailyRecommendViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            ivLogo = (BitautoImageView)itemView.findViewById(R.id.ivLogo);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAdvert = (TextView) itemView.findViewById(R.id.tvAdvert);
        }
    }
}
