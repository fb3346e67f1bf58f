/*
 * A text view bound to a SearchQueryEntity: it shows the recommended query, formatted, with a
 * click listener, or hides itself when there is none.
 */
package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchQueryEntity;

/**
 * "Did you mean": offers the query the server recommends; a tap searches it.
 */
public class SearchQueryTipView extends TextView {

    public SearchQueryTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each bind replaces the listener; while the view is hidden it takes no taps.
     */
    public void bind(SearchQueryEntity query, OnClickListener listener) {
        if (query == null || StringUtils.isEmpty(query.rcmdQuery)) {
            setVisibility(GONE);
            return;
        }
        setText(getResources().getString(R.string.toutiao__search_query_tip, query.rcmdQuery));
        setOnClickListener(listener);
        setVisibility(VISIBLE);
    }
}
