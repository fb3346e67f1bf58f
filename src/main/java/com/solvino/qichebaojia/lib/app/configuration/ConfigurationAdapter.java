/*
 * Shows a sectioned list of configuration groups in which each row holds a title and a
 * horizontally scrolling ConfigurationRecyclerView, and keeps all those rows at the same
 * horizontal offset. Each bound row registers its recycler view in map and sets this adapter as
 * its dispatcher. When one row reports a scroll, notifyOnScrollChanged stores the offset in
 * totalDx and totalDy and forwards the event to every registered row. Rows bound later read those
 * totals after layout and scroll themselves into line. Data must be supplied through setData
 * before the list asks for counts or views.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleSectionedBaseAdapter;
import com.solvino.qichebaojia.lib.app.configuration.widget.ConfigurationRecyclerView;
import com.solvino.qichebaojia.lib.app.configuration.widget.OnScrollChangedCallBack;
import com.solvino.qichebaojia.lib.app.configuration.widget.OnScrollChangedDispatch;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationCellEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationGroupEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationAdapter extends SimpleSectionedBaseAdapter implements OnScrollChangedCallBack, OnScrollChangedDispatch {

    private Context mContext;
    private LayoutInflater inflater;
    private List<ConfigurationGroupEntity> data = new ArrayList<>();
    /**
     * Scroll listeners keyed by the object they belong to; getItemView keys each recycler view by
     * itself, so a recycled row that is bound again replaces its entry instead of adding a second
     * one.
     */
    final Map<Object, OnScrollChangedCallBack> map = new HashMap<>();
    /**
     * Last shared horizontal and vertical offsets, written by notifyOnScrollChanged and read when
     * a row is bound.
     */
    private int totalDx, totalDy;

    /**
     * Stays -1 until setData is given a non-negative index; a later negative index keeps the
     * stored value.
     */
    private int deleteIndex = -1;

    public ConfigurationAdapter(UserBehaviorStatProviderA statProvider, Context context) {
        super(statProvider);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<ConfigurationGroupEntity> list) {
        if (list != null) {
            setData(list, -1);
        }
    }

    /**
     * A null list keeps the current data; otherwise the list's elements are copied into the
     * internal list, replacing the old ones.
     */
    public void setData(List<ConfigurationGroupEntity> list, int deleteIndex) {
        if (list != null) {
            this.data.clear();
            this.data.addAll(list);
        }
        if (deleteIndex >= 0) {
            this.deleteIndex = deleteIndex;
        }
    }

    @Override
    public ConfigurationCellEntity getItem(int section, int position) {
        return data.get(section).getList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Joins the two numbers as decimal text and parses the result, so section 2, position 5
        // gives id 25.
        return Long.valueOf("" + section + position);
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getList().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mcbd__configuration_cell, parent, false);
            holder = new ViewHolder();
            holder.tvCellTitle = (TextView) convertView.findViewById(R.id.tv_configuration_cell_title);
            holder.rvCellContent = (ConfigurationRecyclerView) convertView.findViewById(R.id.rv_configuration_cell_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ConfigurationCellEntity configurationEntity = data.get(section).getList().get(position);
        if (configurationEntity != null) {
            holder.tvCellTitle.setText(configurationEntity.getItemName());
            final ConfigurationRecyclerView rvCellContent = holder.rvCellContent;
            // Runs on every bind; because the key is the view itself, rebinding a recycled row
            // does not grow the map.
            addOnScrollChangedListener(rvCellContent, rvCellContent);
            rvCellContent.setDispatchListener(this);
            // Posted so the work runs after the view is attached; the first bind creates the cell
            // adapter, and later binds of a recycled row swap in the new cell list and refresh it.
            rvCellContent.post(new Runnable() {
                @Override
                public void run() {
                    ConfigurationCellAdapter cellAdapter = rvCellContent.getCellAdapter();
                    if (cellAdapter == null) {
                        rvCellContent.initCellAdapter(getStatProvider(), configurationEntity.getList());
                    } else {
                        cellAdapter.setData(configurationEntity.getList());
                        rvCellContent.getAdapter().notifyDataSetChanged();
                    }
                    // Brings the new row to the shared offset: with totalDx 300 and a current
                    // offset of 120, it scrolls by 180.
                    int dx = rvCellContent.computeHorizontalScrollOffset();
                    if (dx != totalDx) {
                        int dX = totalDx - dx;
                        rvCellContent.scrollBy(dX, totalDy);
                    }
                }
            });
            if (configurationEntity.isDifferent()) {
                rvCellContent.setBackgroundColor(mContext.getResources().getColor(R.color.mcbd__configuration_different_bg_color));
            } else {
                rvCellContent.setBackgroundColor(mContext.getResources().getColor(R.color.mcbd__white));
            }
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHeaderViewHolder holder;
        if (convertView == null) {
            holder = new SectionHeaderViewHolder();
            convertView = inflater.inflate(R.layout.mcbd__configuration_cell_section, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_configuration_group_header_title);
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderViewHolder) convertView.getTag();
        }
        ConfigurationGroupEntity title = data.get(section);
        holder.tvTitle.setText(title.getGroupName());
        return convertView;
    }

    @Override
    public void onScrolledDispatch(Object view, int l, int t, int oldl, int oldt) {
        // 1.从本来RecyclerView收到的滚动事件，而派发出去
        notifyOnScrollChanged(view, l, t, oldl, oldt);
    }

    @Override
    public void onScrolledCallBack(Object view, int l, int t, int oldl, int oldt) {
        //  2.注册到本来RecyclerView，收滚动事件
        notifyOnScrollChanged(view, l, t, oldl, oldt);
    }

    /**
     * 添加事件
     */
    public void addOnScrollChangedListener(Object o, OnScrollChangedCallBack callBack) {
        map.put(o, callBack);
    }

    /**
     * 移除事件
     */
    public void removeOnScrollChangedListener(Object o, OnScrollChangedCallBack callBack) {
        // Only the key is used to remove the entry; the callBack argument is not compared.
        map.remove(o);
    }

    /**
     * 滚动自己同时，可通知其它的
     */
    public void notifyOnScrollChanged(Object o, int l, int t, int oldl, int oldt) {
        // Records oldl and oldt as the shared offset, then calls every non-null registered
        // callback, including the one for the view that started the scroll.
        if (!CollectionUtils.isEmpty(map)) {
            //设置总偏移量
            totalDx = oldl;
            totalDy = oldt;
            //循环设置所有的Item视图偏移
            for (OnScrollChangedCallBack onScrolledCallBack : map.values()) {
                if (onScrolledCallBack != null) {
                    onScrolledCallBack.onScrolledCallBack(o, l, t, oldl, oldt);
                }
            }
        }
    }

    static class ViewHolder {
        TextView tvCellTitle;
        ConfigurationRecyclerView rvCellContent;
    }

    static class SectionHeaderViewHolder {
        TextView tvTitle;
    }
}
