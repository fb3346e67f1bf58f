/*
 * A Toolbar subclass that only passes each of the three standard view constructors on to Toolbar,
 * so it can be inflated from layout XML with or without a default style attribute.
 */
package com.solvino.qichebaojia.lib.widget.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * 比价页面的标题栏：a Toolbar with the library's title bar style.
 */
public class CustomToolBar extends Toolbar {

    public CustomToolBar(Context context) {
        super(context);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
