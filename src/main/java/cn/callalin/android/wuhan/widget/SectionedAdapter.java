package cn.callalin.android.wuhan.widget;

import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

/**
 * Another name of the sectioned adapter of the pinned-header lists ({@link SectionedBaseAdapter}).
 */
public abstract class SectionedAdapter extends SectionedBaseAdapter {
}
