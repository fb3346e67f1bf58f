/*
 * A search bar view that inflates its own layout into itself and exposes the text view through
 * getTvContent, so callers can set text or listeners on it.
 */
package com.solvino.qichebaojia.lib.app.common.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 搜索框：放大镜和一行提示文字。
 */
public class SearchBar extends LinearLayout {

    private TextView tvContent;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Using this view as the root attaches the layout as children, so tv_search_bar_content
        // can be found right after.
        inflate(context, R.layout.mcbd__search_bar, this);
        tvContent = (TextView) findViewById(R.id.tv_search_bar_content);
    }

    public TextView getTvContent() {
        return tvContent;
    }
}
