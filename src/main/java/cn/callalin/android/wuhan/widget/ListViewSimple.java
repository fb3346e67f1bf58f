/*
 * Adds no behaviour: each constructor passes straight to LoadMoreListView, whose init reads the
 * ListViewSimple styleable attributes showFooter, footerLayoutId and footerNoMoreLayoutId.
 */
package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plain paged list of the layouts: a {@link LoadMoreListView}.
 */
public class ListViewSimple extends LoadMoreListView {
    public ListViewSimple(Context context) {
        super(context);
    }

    public ListViewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
