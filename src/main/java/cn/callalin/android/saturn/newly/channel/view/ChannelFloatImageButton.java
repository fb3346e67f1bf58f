/*
 * An ImageView styled as a floating button. Every constructor goes through init, so buttons built
 * in code and from XML look the same.
 */
package cn.callalin.android.saturn.newly.channel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.callalin.android.saturn.R;

/**
 * The round button floating over a channel's list; what a tap does is up to the subclass.
 */
public class ChannelFloatImageButton extends ImageView {

    public ChannelFloatImageButton(Context context) {
        super(context);
        init();
    }

    public ChannelFloatImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelFloatImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * CENTER_INSIDE shrinks a large image to fit but never enlarges a small one. The background
     * set here replaces any set in XML.
     */
    private void init() {
        setScaleType(ScaleType.CENTER_INSIDE);
        setBackgroundResource(R.drawable.saturn__channel_publish_button_bg);
    }
}
