/*
 * Provides a horizontal LinearLayout as the wish label view; every constructor goes through init,
 * so the orientation is fixed however the view is created.
 */
package cn.callalin.android.saturn.newly.topic.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class WishLabelViewImpl extends LinearLayout implements WishLabelView {
    public WishLabelViewImpl(Context context) {
        super(context);
        init();
    }

    public WishLabelViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WishLabelViewImpl(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public View getView() {
        return this;
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }
}
