/*
 * A text bar that shows a given keyword inside the toutiao__search_highlight string and shows or
 * hides itself through show(); it has only the XML constructor, so it comes from layouts.
 */
package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * The bar over a result list that names the keyword the results are highlighted for.
 */
public class SearchHighlightBar extends TextView {

    public SearchHighlightBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyword(String keyword) {
        setText(getResources().getString(R.string.toutiao__search_highlight, keyword));
    }

    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
