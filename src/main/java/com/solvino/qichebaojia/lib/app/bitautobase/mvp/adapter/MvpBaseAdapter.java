/*
 * Turns a list of items into ListView rows, and lets subclasses build each row either as a view
 * with a presenter or as a view holder. getView asks getBindType which mode to use. It then reuses
 * the presenter or holder stored on the recycled row, or builds a new one through the abstract
 * factory methods. Finally it hands that object and the position to doBindItem or bindViewHolder.
 * State for each row is kept on the row view as keyed tags, while the data list and the weak stat
 * provider stay on the adapter.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBaseAdapterPresenter;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 使用MVP实现的Adapter
 */
public abstract class MvpBaseAdapter<T> extends BaseAdapter {
    /**
     * Tag keys are app resource ids, as View.setTag(int, Object) requires, so these tags cannot
     * collide with other keyed tags set on the same row.
     */
    private static final int TAG_KEY_ITEM_VIEW_TYPE = R.id.bitauto__section_adapter_tag_key_item_view_type;
    private static final int TAG_KEY_ITEM_VIEW_HOLDER = R.id.bitauto__section_adapter_tag_key_item_view_holder;
    private static final int TAG_KEY_ITEM_PRESENTER = R.id.bitauto__section_adapter_tag_key_item_view_presenter;

    /**
     * Held by reference as given; null and empty both make getCount return 0.
     */
    private List<T> data;
    /**
     * Weak, so the adapter does not keep the provider alive; it stays null when the no-argument
     * constructor is used.
     */
    private WeakReference<UserBehaviorStatProvider> wefStatNameProvider;


    public MvpBaseAdapter() {
    }

    public MvpBaseAdapter(UserBehaviorStatProvider statNameProvider) {
        wefStatNameProvider = new WeakReference<>(statNameProvider);
    }

    /**
     * 获取ItemView的绑定类型配置
     */
    public BindType getBindType(int position) {
        return BindType.PRESENTER;
    }


    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // Null or empty data gives null for any position; otherwise an out-of-range position fails
        // inside List.get.
        return CollectionUtils.isEmpty(data) ? null : data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BindType bindType = getBindType(position);
        int itemViewType = getItemViewType(position);
        // -1 means there is no reusable row, and it is kept when convertView is null or has no
        // type tag. The stored Integer is read back through its string form, so a row tagged with
        // type 2 yields 2.
        int recycledViewType = -1;
        if (convertView != null && convertView.getTag(TAG_KEY_ITEM_VIEW_TYPE) != null) {
            recycledViewType = Integer.parseInt(convertView.getTag(TAG_KEY_ITEM_VIEW_TYPE).toString());
        }

        if (bindType.equals(BindType.VIEW_HOLDER)) {
            ViewHolder vh;
            // A new row is built when nothing was recycled or the recycled row was made for
            // another type, since its holder would not match the layout for this position.
            if (convertView == null || itemViewType != recycledViewType) {
                vh = createViewHolder(parent, itemViewType);
                convertView = vh.itemView;
                convertView.setTag(TAG_KEY_ITEM_VIEW_HOLDER, vh);
            } else {
                vh = (ViewHolder) convertView.getTag(TAG_KEY_ITEM_VIEW_HOLDER);
            }
            bindViewHolder(vh, position);
        } else {
            BitautoBaseAdapterPresenter itemPresenter;
            if (convertView == null || itemViewType != recycledViewType) {
                convertView = newItemView(parent, itemViewType);
                itemPresenter = newItemPresenter(convertView, itemViewType);
                convertView.setTag(TAG_KEY_ITEM_PRESENTER, itemPresenter);
                // Recording the type lets a later call check whether this row can be reused for
                // another position.
                convertView.setTag(TAG_KEY_ITEM_VIEW_TYPE, itemViewType);
            } else {
                itemPresenter = (BitautoBaseAdapterPresenter) convertView.getTag(TAG_KEY_ITEM_PRESENTER);
            }

            doBindItem(itemPresenter, position, itemViewType);
        }


        return convertView;
    }

    /**
     * 设置数据
     */
    public void setData(List<T> data) {
        // The list is kept, not copied, and nothing is notified here, so the caller triggers
        // notifyDataSetChanged for the ListView to refresh.
        this.data = data;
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
    protected abstract ViewHolder createViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定ViewHolder
     */
    protected abstract void bindViewHolder(ViewHolder viewHolder, int position);


    public UserBehaviorStatProvider getStatNameProvider() {
        // Null when built without a provider or once the provider has been collected.
        return wefStatNameProvider != null ? wefStatNameProvider.get() : null;
    }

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
    public static abstract class ViewHolder {
        private final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

}
