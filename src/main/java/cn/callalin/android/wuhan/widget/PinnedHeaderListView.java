/*
 * Adapts the car prices library's pinned-header list for the car screens: the view only passes its
 * constructors through, while the nested OnItemClickListener turns the library's callbacks, which
 * carry a raw list position, into two abstract callbacks with section and row only. Header and
 * footer rows belong to no section, so they reach onItemClick with section -1, their position
 * shifted by the offset given to setPositionOffset, which must be set before the first click to
 * take effect.
 */
package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * The pinned-header list of the car screens: the car prices library's
 * {@link com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView}, with the
 * click listener these screens use (section and row, without the raw list position).
 */
public class PinnedHeaderListView extends com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView {
    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Told which section header, or which row of which section, was tapped. */
    public static abstract class OnItemClickListener
            extends com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView.OnItemClickListener {
        /**
         * Final, so subclasses implement only the shorter overload below; the raw position is
         * dropped here.
         */
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int section, int position, int rawPosition, long id) {
            onItemClick(parent, view, section, position, id);
        }

        /**
         * Final for the same reason; a section header tap loses its raw position too.
         */
        @Override
        public final void onSectionClick(AdapterView<?> parent, View view, int section, int rawPosition, long id) {
            onSectionClick(parent, view, section, id);
        }

        /**
         * A header or footer row of the list: told as section -1, with the row's place counted
         * from the first row after the positionOffset header rows.
         */
        @Override
        public void onHeaderFooterClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            // For example, with positionOffset 3 a footer at raw position 10 arrives as row 7, and
            // a header at raw position 1 arrives as row -2.
            onItemClick(parent, view, -1, rawPosition - positionOffset, id);
        }

        /**
         * Stays 0 until setPositionOffset is called, so header and footer rows keep their raw
         * position until then.
         */
        private int positionOffset;

        /** The number of header rows the list has above its sections. */
        public void setPositionOffset(int positionOffset) {
            this.positionOffset = positionOffset;
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    /** The other name of {@link OnItemClickListener}. */
    public static abstract class OnSectionItemClickListener extends OnItemClickListener {
    }
}
