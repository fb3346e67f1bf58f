/*
 * Keeps a copy of the current section's header drawn over the top of the list. Every scroll event
 * reaches onScroll, which forwards it to the caller's listener and then calls updatePinnedHeader.
 * That method maps the first visible row to its section, asks the adapter for the section's header
 * view when the section changes or a layout has run, measures it off-screen, and works out how far
 * the next section's header pushes it up. dispatchDraw then paints it over the children at that
 * offset.
 */
package com.solvino.qichebaojia.lib.widget.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a SectionedBaseAdapter whose current section header stays pinned at the top
 * while its rows scroll; the next header pushes it up. Clicks are reported by section.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Null when the adapter is not a SectionedBaseAdapter; then no header is pinned.
     */
    private SectionedBaseAdapter sectionedAdapter;
    /**
     * The caller's listener; the list's actual scroll listener is always this view itself.
     */
    private OnScrollListener onScrollListener;
    private View pinnedHeader;
    private int pinnedSection = -1;
    private float headerOffset;
    private boolean pinHeaders = true;
    /**
     * Set by every layout pass, so the next update asks the adapter for a fresh header in case the
     * data changed.
     */
    private boolean headerStale;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Goes to super because the override below only stores the listener; this makes the view
        // receive its own scroll events.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public void setPinHeaders(boolean pinHeaders) {
        this.pinHeaders = pinHeaders;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter passed in is the plain one, since ListView wraps it for header views only
        // inside super.setAdapter.
        sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        // Drops the old adapter's header so it is neither drawn nor reused for the new adapter.
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void layoutChildren() {
        headerStale = true;
        super.layoutChildren();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener = l;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        updatePinnedHeader(firstVisibleItem, visibleItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void updatePinnedHeader(int firstVisibleItem, int visibleItemCount) {
        SectionedBaseAdapter adapter = sectionedAdapter;
        // Positions are counted in adapter terms, so the list's own header views are subtracted;
        // while they are on screen the position is negative and nothing is pinned.
        int position = firstVisibleItem - getHeaderViewsCount();
        if (!pinHeaders || adapter == null || adapter.getCount() == 0 || position < 0 || visibleItemCount == 0) {
            pinnedHeader = null;
            return;
        }
        int section = adapter.getSectionForPosition(position);
        if (section != pinnedSection || pinnedHeader == null || headerStale) {
            headerStale = false;
            // The old view is offered for reuse only when the section is unchanged, as on a
            // refresh after layout; a new section passes null.
            pinnedHeader = adapter.getSectionHeaderView(section, section == pinnedSection ? pinnedHeader : null, this);
            pinnedSection = section;
            // The header is never added as a child of the list, so it must be measured and laid
            // out by hand before it can be drawn.
            measureHeader(pinnedHeader);
        }
        // Zero keeps the header flush with the top unless a following header reaches it.
        headerOffset = 0;
        // The next section's header pushes the pinned one up as it reaches it.
        for (int i = 1; i < visibleItemCount; i++) {
            // i starts at 1 because the first visible row belongs to the section being pinned.
            int p = position + i;
            if (p < adapter.getCount() && adapter.isSectionHeader(p)) {
                View next = getChildAt(i);
                // Example: a pinned header 40 px tall and a next header whose top is at 25 px give
                // 25 - 40 = -15, drawing it 15 px above the top edge.
                if (next != null && next.getTop() < pinnedHeader.getMeasuredHeight()) {
                    headerOffset = next.getTop() - pinnedHeader.getMeasuredHeight();
                }
                // Only the first following header matters, so the loop stops there whether or not
                // it touches.
                break;
            }
        }
        // Redraws so dispatchDraw places the header at the new offset.
        invalidate();
    }

    private void measureHeader(View header) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // The width matches the list's content width. A fixed height in the header's layout params
        // is used; otherwise the header takes its natural height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        // Laid out at the origin, since dispatchDraw moves the canvas to the right place.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the header covers the rows beneath it.
        super.dispatchDraw(canvas);
        if (pinnedHeader != null) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), headerOffset);
            // Applied after the translate, so the clip moves with the header and keeps its drawing
            // off the rows below.
            canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
            pinnedHeader.draw(canvas);
            // Restores the canvas so the translation and clip do not carry into later drawing.
            canvas.restoreToCount(save);
        }
    }

    /**
     * Click listener told which section and row was tapped, or that a header or footer view of
     * the list was.
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            // When header or footer views exist, parent.getAdapter returns the wrapping adapter,
            // so it is unwrapped and the header count subtracted to get adapter positions.
            ListAdapter adapter = (ListAdapter) parent.getAdapter();
            int headers = 0;
            if (adapter instanceof HeaderViewListAdapter) {
                headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            int position = rawPosition - headers;
            // Positions before or after the adapter's rows belong to the list's own header or
            // footer views: with 2 header views, raw position 1 gives -1 and goes to
            // onHeaderFooterClick.
            if (!(adapter instanceof SectionedBaseAdapter) || position < 0 || position >= adapter.getCount()) {
                onHeaderFooterClick(parent, view, rawPosition, id);
                return;
            }
            SectionedBaseAdapter sectioned = (SectionedBaseAdapter) adapter;
            int section = sectioned.getSectionForPosition(position);
            // Section header rows report only their section; ordinary rows also get their index
            // within the section.
            if (sectioned.isSectionHeader(position)) {
                onSectionClick(parent, view, section, rawPosition, id);
            } else {
                onItemClick(parent, view, section, sectioned.getPositionInSectionForPosition(position), rawPosition, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, int rawPosition, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, int rawPosition, long id);

        /**
         * Empty by default, so subclasses override it only when they need it.
         */
        public void onHeaderFooterClick(AdapterView<?> parent, View view, int rawPosition, long id) {
        }
    }
}
