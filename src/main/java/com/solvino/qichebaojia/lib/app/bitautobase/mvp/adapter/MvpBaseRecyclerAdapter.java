/*
 * Feeds a list into a RecyclerView, building each item either as a view with a presenter or as a
 * subclass view holder. onCreateViewHolder picks the mode from getBindType for the view type, and
 * a presenter-mode holder carries its presenter. onBindViewHolder later binds through doBindItem
 * when that presenter is present and through doBindViewHolder when it is null. The list is shared
 * with callers through getData, setData and appendData.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.mvp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBaseAdapterPresenter;

import java.util.List;

/**
 * 使用MVP实现的Adapter
 */
public abstract class MvpBaseRecyclerAdapter<T> extends RecyclerView.Adapter<MvpBaseRecyclerAdapter.BaseViewHolder> {

    /**
     * Null and empty both count as zero items.
     */
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * The incoming list is adopted as is when the current list is null or empty; otherwise its
     * items are added to the existing list in place.
     */
    public void appendData(List<T> data) {
        // An incoming list is adopted rather than copied when the current one is empty, so later
        // appends add to that caller-owned list, which must then be mutable.
        if (CollectionUtils.isEmpty(this.data)) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }
    }

    /**
     * 获取ItemView的绑定类型配置
     */
    public BindType getBindType(int viewType) {
        return BindType.PRESENTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        if (getBindType(viewType).equals(BindType.VIEW_HOLDER)) {
            baseViewHolder = doCreateViewHolder(parent, viewType);
        } else {
            View itemView = newItemView(parent, viewType);
            BitautoBaseAdapterPresenter presenter = newItemPresenter(itemView, viewType);
            baseViewHolder = new BaseViewHolder(itemView, presenter);
        }

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Dispatch follows the holder's presenter, not getBindType, so a holder from
        // doCreateViewHolder must carry a null presenter to reach doBindViewHolder.
        if (holder.presenter != null) {
            // The view type comes from getItemViewType, which returns 0 for every position unless
            // a subclass overrides it.
            doBindItem(holder.presenter, position, getItemViewType(position));
        } else {
            doBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }


    public T getItem(int position) {
        // Null or empty data gives null; otherwise an out-of-range position fails inside List.get.
        return CollectionUtils.isEmpty(data) ? null : data.get(position);
    }


    /**
     * 创建ItemView
     */
    protected abstract View newItemView(ViewGroup parent, int viewType);

    /**
     * 创建ItemPresenter
     */
    protected abstract BitautoBaseAdapterPresenter newItemPresenter(View itemView, int viewType);

    /**
     * 绑定ItemPresenter
     */
    protected abstract void doBindItem(BitautoBaseAdapterPresenter itemPresenter, int position, int viewType);


    /**
     * 创建ViewHolder
     */
    protected abstract BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定ViewHolder
     */
    protected abstract void doBindViewHolder(BaseViewHolder viewHolder, int position);


    /**
     * Adapter的ItemView绑定方式
     */
    public enum BindType {
        PRESENTER,//绑定Presenter
        VIEW_HOLDER//绑定ViewHolder
    }

    /**
     * Adapter的ViewHolder
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final BitautoBaseAdapterPresenter presenter;

        public BaseViewHolder(View view, BitautoBaseAdapterPresenter presenter) {
            super(view);
            this.presenter = presenter;
        }
    }

}
