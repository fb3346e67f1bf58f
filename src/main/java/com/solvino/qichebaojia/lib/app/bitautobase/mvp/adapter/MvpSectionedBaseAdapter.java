/*
 * Supplies grouped rows to a pinned-header list, where the data list holds one entry per section
 * and each section gets a header view and its own rows. Item rows follow the presenter pattern. A
 * recycled row's stored presenter is reused when its stored type matches; otherwise a view and
 * presenter are built through the abstract factories. In both cases doBindItem then receives the
 * section and the position within it. Each header gets a SectionViewHolder created once per header
 * view and bound by bindSectionViewHolder, and the stat provider is held weakly.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBaseAdapterPresenter;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 使用MVP实现的分组Adapter
 */
public abstract class MvpSectionedBaseAdapter<S> extends SectionedBaseAdapter {
    /**
     * Tag keys are resource ids, as View.setTag(int, Object) requires; the header holder uses its
     * own key, separate from the item presenter key.
     */
    private static final int TAG_KEY_ITEM_VIEW_TYPE = R.id.bitauto__section_adapter_tag_key_item_view_type;
    private static final int TAG_KEY_SECTION_VIEW_HOLDER = R.id.bitauto__section_adapter_tag_key_section_view_holder;
    private static final int TAG_KEY_ITEM_PRESENTER = R.id.bitauto__section_adapter_tag_key_item_view_presenter;


    /**
     * One element per section; null or empty data yields zero sections and a null section item.
     */
    private List<S> data;
    private WeakReference<UserBehaviorStatProvider> wefStatNameProvider;


    public MvpSectionedBaseAdapter() {
    }

    public MvpSectionedBaseAdapter(UserBehaviorStatProvider statNameProvider) {
        wefStatNameProvider = new WeakReference<>(statNameProvider);
    }


    public S getSectionItem(int section) {
        return CollectionUtils.isEmpty(data) ? null : data.get(section);
    }

    @Override
    public int getSectionCount() {
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // The type is looked up from the section index and the in-section position.
        int viewType = getItemViewType(section, position);
        // -1 when there is no recycled row or it has no type tag; a row tagged with type 3 reads
        // back as 3 through its string form.
        int recycledViewType = convertView != null && convertView.getTag(TAG_KEY_ITEM_VIEW_TYPE) != null ? Integer.parseInt(convertView.getTag(TAG_KEY_ITEM_VIEW_TYPE).toString()) : -1;
        BitautoBaseAdapterPresenter itemPresenter;
        // Rebuilding on a type mismatch keeps a presenter from being bound to a layout made for a
        // different row type.
        if (convertView == null || viewType != recycledViewType) {
            convertView = newItemView(parent, viewType);
            itemPresenter = newItemPresenter(convertView, viewType);
            convertView.setTag(TAG_KEY_ITEM_PRESENTER, itemPresenter);
            convertView.setTag(TAG_KEY_ITEM_VIEW_TYPE, viewType);
        } else {
            itemPresenter = (BitautoBaseAdapterPresenter) convertView.getTag(TAG_KEY_ITEM_PRESENTER);
        }

        // The presenter gets the section and the position within it, not the view type, so
        // doBindItem looks up its own data for that pair.
        doBindItem(itemPresenter, section, position);

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionViewHolder sectionViewHolder = null;
        // Header views are not checked for type, so one header layout serves every section.
        if (convertView == null) {
            sectionViewHolder = createSectionViewHolder(parent);
            convertView = sectionViewHolder.itemView;
            convertView.setTag(TAG_KEY_SECTION_VIEW_HOLDER, sectionViewHolder);
        } else {
            // A recycled header without the holder tag leaves the holder null, and
            // bindSectionViewHolder is then called with null, so implementations must accept it.
            if (convertView.getTag(TAG_KEY_SECTION_VIEW_HOLDER) != null) {
                sectionViewHolder = (SectionViewHolder) convertView.getTag(TAG_KEY_SECTION_VIEW_HOLDER);
            }
        }

        bindSectionViewHolder(sectionViewHolder, section);

        return convertView;
    }

    /**
     * 创建SectionViewHolder
     */
    protected abstract SectionViewHolder createSectionViewHolder(ViewGroup parent);

    /**
     * 绑定SectionViewHolder
     */
    protected abstract void bindSectionViewHolder(SectionViewHolder sectionViewHolder, int section);


    public List<S> getData() {
        return data;
    }

    public void setData(List<S> data) {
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
    protected abstract void doBindItem(BitautoBaseAdapterPresenter itemPresenter, int section, int position);

    /**
     * Section分割线ViewHolder
     */
    public class SectionViewHolder {
        /**
         * getSectionHeaderView uses this as the header row; the class is inner, so each holder is
         * created through an adapter instance.
         */
        private final View itemView;
        private TextView sectionTitleTextView;

        public SectionViewHolder(View itemView) {
            this.itemView = itemView;
            // The title view is looked up once so that binding skips findViewById; it is null if
            // the header layout has no view with that id.
            this.sectionTitleTextView = (TextView) itemView.findViewById(R.id.bitauto__section_title_text_view);
        }

        public TextView getSectionTitleTextView() {
            return sectionTitleTextView;
        }
    }

    public UserBehaviorStatProvider getStatNameProvider() {
        // Null when built without a provider or once the provider has been collected.
        return wefStatNameProvider != null ? wefStatNameProvider.get() : null;
    }
}
