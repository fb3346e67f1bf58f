/*
 * Flattens sections into one list of rows, where each section is its header row followed by its
 * items. Every flat position is mapped back to a section and an index within it before the
 * subclass's section-based methods are called. getCount, getSectionForPosition and
 * headerPositionOfSection all walk getCountForSection in section order. The section count, the
 * total count and the header positions are kept in caches between calls. Those caches are emptied
 * only in notifyDataSetChanged and notifyDataSetInvalidated, so any change to the subclass's data
 * must be followed by one of them before the list asks again.
 */
package com.solvino.qichebaojia.lib.widget.pinnedheaderlistview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of sections: each section is a header row followed by its item rows. Subclasses say
 * how many sections and items there are and make their views; the flat list positions are mapped
 * here.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    /**
     * Headers and items both start at type 0. getItemViewType keeps them apart by moving header
     * types past the range of item types.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 0;

    /**
     * Flat position of each section's header, built on demand and cleared on data changes.
     */
    private final SparseArray<Integer> sectionPositionCache = new SparseArray<>();
    /**
     * -1 marks these caches as unset, since any real count is zero or more.
     */
    private int sectionCountCache = -1;
    private int countCache = -1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * Item types must lie in 0 to getItemViewTypeCount() - 1, because header types are numbered
     * right after them.
     */
    public int getItemViewType(int section, int position) {
        return ITEM_VIEW_TYPE;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    public int getSectionHeaderViewType(int section) {
        return HEADER_VIEW_TYPE;
    }

    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    @Override
    public void notifyDataSetChanged() {
        clearCache();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        clearCache();
        super.notifyDataSetInvalidated();
    }

    private void clearCache() {
        sectionPositionCache.clear();
        sectionCountCache = -1;
        countCache = -1;
    }

    @Override
    public final int getCount() {
        if (countCache >= 0) {
            return countCache;
        }
        int count = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            // Each section adds one row for its header, so sections of 2 and 3 items give
            // (2+1)+(3+1)=7 rows. A section with no items still takes its header row.
            count += getCountForSection(i) + 1;
        }
        countCache = count;
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        // Header rows have no item, so they give null here and -1 as the id below.
        return isSectionHeader(position) ? null : getItem(section, getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        return isSectionHeader(position) ? -1 : getItemId(section, getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            // Header types are shifted by the number of item types. With one item type and header
            // type 0, items report 0 and headers report 1, which matches getViewTypeCount of 2.
            return getItemViewTypeCount() + getSectionHeaderViewType(section);
        }
        return getItemViewType(section, getPositionInSectionForPosition(position));
    }

    @Override
    public final int getViewTypeCount() {
        return getItemViewTypeCount() + getSectionHeaderViewTypeCount();
    }

    /**
     * The flat position where the section's header stands. Subclasses that index their sections
     * by letter override this; the adapter's own layout keeps using headerPositionOfSection.
     */
    public int getPositionForSection(int section) {
        return headerPositionOfSection(section);
    }

    private int headerPositionOfSection(int section) {
        Integer cached = sectionPositionCache.get(section);
        if (cached != null) {
            return cached;
        }
        int position = 0;
        // Sums the rows of every earlier section, so with sections of 2 and 3 items the header of
        // section 1 is at 3. The limit on the section count places any later section just past the
        // last row.
        for (int i = 0; i < section && i < internalGetSectionCount(); i++) {
            position += getCountForSection(i) + 1;
        }
        // Stored for each section asked for, including sections past the count, until the next
        // clearCache.
        sectionPositionCache.put(section, position);
        return position;
    }

    /**
     * The section a flat position falls in; the last section for positions past the end.
     */
    public final int getSectionForPosition(int position) {
        int start = 0;
        int sections = internalGetSectionCount();
        for (int i = 0; i < sections; i++) {
            // end is exclusive: section i covers its header at start through its last item at end
            // - 1.
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        // Positions past the last row give the last section. Any position gives 0 when there are
        // no sections.
        return Math.max(0, sections - 1);
    }

    /**
     * The index within its section of the item at a flat position (-1 for a header).
     */
    public int getPositionInSectionForPosition(int position) {
        // The header sits one row before the first item. In the 2-and-3 example, position 4 gives
        // 4 - 3 - 1 = 0, and the header at 3 gives -1.
        return position - headerPositionOfSection(getSectionForPosition(position)) - 1;
    }

    public final boolean isSectionHeader(int position) {
        int sections = internalGetSectionCount();
        for (int i = 0; i < sections; i++) {
            // Tries each section's header position in turn; after the first call each one comes
            // from the cache.
            if (headerPositionOfSection(i) == position) {
                return true;
            }
        }
        return false;
    }

    private int internalGetSectionCount() {
        // getSectionCount is asked once per cache lifetime, so later changes to it are seen only
        // after clearCache.
        if (sectionCountCache < 0) {
            sectionCountCache = getSectionCount();
        }
        return sectionCountCache;
    }
}
