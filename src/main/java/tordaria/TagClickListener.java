/*
 * Handles a tap on one tag view. That view becomes the only checked tag, and its name is stored as
 * the remembered tag of the tab now shown. Only the page fragment with that tab's index then
 * filters its list by the tag's id.
 */
package tordaria;

import android.view.View;
import android.widget.CheckedTextView;

import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;

/**
 * A tag was tapped: it is checked, remembered for the tab shown, and that tab lists the items
 * filed under it ("所有分类": all of them).
 */
class TagClickListener implements View.OnClickListener {
    private final TordaRiaDetailFragment fragment;
    private final CheckedTextView textView;
    private final TordaRiaEntity.TordaRiaTag tag;

    TagClickListener(TordaRiaDetailFragment fragment, CheckedTextView textView, TordaRiaEntity.TordaRiaTag tag) {
        this.fragment = fragment;
        this.textView = textView;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        for (CheckedTextView tagView : fragment.tagViews) {
            tagView.setChecked(tagView == textView);
        }
        int index = fragment.getCurrentIndex();
        // Tab 0 keeps allTagName and any other tab keeps videoTagName; PageChangeListener reads
        // them back to check the right tag again on a tab switch.
        if (index == 0) {
            fragment.allTagName = tag.tordaRiaTagName;
        } else {
            fragment.videoTagName = tag.tordaRiaTagName;
        }
        if (fragment.listeners == null) {
            return;
        }
        for (TordaRiaDetailFragment.HeaderScrollListener listener : fragment.listeners) {
            if (listener instanceof TordaRiaPageFragment && ((TordaRiaPageFragment) listener).getIndex() == index) {
                ((TordaRiaPageFragment) listener).filter(tag.tordaRiaTagId);
            }
        }
    }
}
