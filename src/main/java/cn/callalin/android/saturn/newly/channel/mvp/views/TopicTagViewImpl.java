/*
 * A horizontal LinearLayout that serves as its own BaseView. Both constructors force horizontal
 * orientation after the superclass has read the XML attributes, so an orientation set in XML is
 * overridden.
 */
package cn.callalin.android.saturn.newly.channel.mvp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * The row of a topic's tag labels.
 */
public class TopicTagViewImpl extends LinearLayout implements BaseView {

    public TopicTagViewImpl(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TopicTagViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public View getView() {
        return this;
    }
}
