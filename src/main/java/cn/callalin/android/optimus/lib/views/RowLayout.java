/*
 * Adds nothing to FlowLayout except its two constructors, which gives layouts a view class under
 * this library's own name.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.ui.widget.flowlayout.FlowLayout;

/**
 * Rows of tags that wrap to the next line: a {@link FlowLayout}.
 */
public class RowLayout extends FlowLayout {
    public RowLayout(Context context) {
        super(context);
    }

    public RowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
