/*
 * On a tab change, marks the matching tab title and checks the tag view whose text equals the name
 * remembered for that tab. It then moves every tab list to the header's current offset.
 */
package tordaria;

import android.support.v4.view.ViewPager;
import android.widget.CheckedTextView;

/**
 * A tab was chosen: its title is marked, the tag chosen on it is checked, and its list is put
 * where the header stands.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final TordaRiaDetailFragment fragment;

    PageChangeListener(TordaRiaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.allTabText.setSelected(position == 0);
        fragment.videoTabText.setSelected(position == 1);
        String tagName = position == 0 ? fragment.allTagName : fragment.videoTagName;
        for (CheckedTextView tagView : fragment.tagViews) {
            tagView.setChecked(tagName.equals(tagView.getText().toString()));
        }
        if (fragment.listeners != null) {
            // The header offset is the scrolled fraction times scrollDistance, negated; e.g. 0.5
            // of 400 gives -200, and a negative fraction counts as 0.
            int offset = -(int) (Math.max(0f, fragment.scrollPercent) * fragment.scrollDistance);
            for (TordaRiaDetailFragment.HeaderScrollListener listener : fragment.listeners) {
                listener.onHeaderOffsetChanged(offset);
            }
        }
    }
}
