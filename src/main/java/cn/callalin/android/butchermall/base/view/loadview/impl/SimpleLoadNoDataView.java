/*
 * Built in code: one TextView showing the library's no-data string, wrapped to its text and
 * centred in the frame.
 */
package cn.callalin.android.butchermall.base.view.loadview.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;

/**
 * SimpleLoadView's no-data state: a line of text in the middle.
 */
public class SimpleLoadNoDataView extends FrameLayout {
    public SimpleLoadNoDataView(Context context) {
        super(context);
        TextView text = new TextView(context);
        // The text is a string resource rather than a literal, so it follows the device language.
        text.setText(R.string.butcher__load_view_no_data);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
