/*
 * A base RecyclerView adapter over a list of items, where each view type is bound either through
 * an MvpPresenter attached to the holder or directly on the holder. createHolder picks the style
 * from getBindType when a holder is made. bindHolder picks it again at bind time, by whether the
 * holder carries a presenter. Subclasses supply the views, presenters, holders and binding.
 */
package cn.callalin.android.butchermall.base.mvp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.butchermall.base.mvp.presenter.MvpPresenter;
import cn.callalin.android.core.utils.CollectionUtils;

import java.util.List;

public abstract class MvpBaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    /**
     * Only the reference is stored; the item count and binding read this list on each call.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    protected enum BindType {
        PRESENTER,
        VIEW_HOLDER,
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns only PresenterViewHolder instances.
        bindHolder((PresenterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Every item uses presenter binding by default. Subclasses override this to switch a view type
     * to VIEW_HOLDER: holders are made per view type and reused for every item of that type.
     */
    public BindType getBindType(int viewType) {
        return BindType.PRESENTER;
    }

    public PresenterViewHolder createHolder(ViewGroup parent, int viewType) {
        PresenterViewHolder viewHolder;
        if (getBindType(viewType).equals(BindType.VIEW_HOLDER)) {
            viewHolder = createItemViewHolder(parent, viewType);
        } else {
            View view = newItemView(parent, viewType);
            // For presenter binding, one presenter is made per holder and reused for every item
            // that holder is recycled onto.
            MvpPresenter presenter = createPresenter(view, viewType);
            viewHolder = new PresenterViewHolder(view, presenter);
        }
        return viewHolder;
    }

    public void bindHolder(PresenterViewHolder presenterViewHolder, int position) {
        // Holders from createItemViewHolder must have a null presenter; otherwise their items are
        // sent to bindPresenter instead.
        if (presenterViewHolder.presenter != null) {
            // MvpPresenter 情况
            bindPresenter(presenterViewHolder.presenter, position, getItemViewType(position));
        } else {
            // ViewHolder 情况
            bindViewHolder(presenterViewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    /**
     * 绑定Presenter
     */
    protected abstract void bindPresenter(MvpPresenter presenter, int position, int viewType);

    /**
     * 绑定数据至ViewHolder
     */
    protected abstract void bindViewHolder(PresenterViewHolder viewHolder, int position);


    protected abstract View newItemView(ViewGroup parent, int viewType);

    protected abstract MvpPresenter createPresenter(View view, int viewType);

    protected abstract PresenterViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public static class PresenterViewHolder extends RecyclerView.ViewHolder {
        private final MvpPresenter presenter;

        public PresenterViewHolder(View itemView, MvpPresenter presenter) {
            super(itemView);
            this.presenter = presenter;
        }
    }
}
