/*
 * Callers hand in the listener that the container reports each page selection to.
 */
package cn.callalin.android.ui.framework.widget.tab.container;

import listener.OnPageSelectedListener;

/**
 * A pager that switches pages without scrolling: it reports only which page it selected.
 */
public interface FakePagerContainer {
    void setOnPageSelectedListener(OnPageSelectedListener listener);
}
