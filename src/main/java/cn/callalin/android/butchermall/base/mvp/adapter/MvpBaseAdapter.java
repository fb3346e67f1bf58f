/*
 * Declares a generic BaseAdapter base with three view-tag keys taken from library resource ids and
 * a BindType enum naming the two binding styles: presenter or view holder.
 */
package cn.callalin.android.butchermall.base.mvp.adapter;

import android.widget.BaseAdapter;

import cn.callalin.android.tufumall.lib.R;

public abstract class MvpBaseAdapter<T> extends BaseAdapter {
    private static final int TAG_KEY_ITEM_VIEW_HOLDER = R.id.butcher__section_adapter_tag_key_item_view_holder;
    private static final int TAG_KEY_ITEM_PRESENTER = R.id.butcher__section_adapter_tag_key_item_view_presenter;
    private static final int TAG_KEY_ITEM_VIEW_TYPE = R.id.butcher__section_adapter_tag_key_item_view_type;

    public enum BindType {
        PRESENTER,
        VIEW_HOLDER,
    }
}
