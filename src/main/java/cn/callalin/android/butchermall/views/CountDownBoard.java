/*
 * A TextView with no behaviour of its own; its callers set whatever text it shows.
 */
package cn.callalin.android.butchermall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The board that shows the time left on a timed offer.
 */
public class CountDownBoard extends TextView {
    public CountDownBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
