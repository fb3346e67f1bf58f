/*
 * Floating channel button with a fixed drawable that opens MakeWishDialog on tap; each constructor
 * finishes by calling doInit.
 */
package cn.callalin.android.saturn.newly.channel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.common.MakeWishDialog;

public class ChannelMakeWishImageButton extends ChannelFloatImageButton {

    public ChannelMakeWishImageButton(Context context) {
        super(context);
        doInit();
    }

    public ChannelMakeWishImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        doInit();
    }

    public ChannelMakeWishImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        doInit();
    }


    /**
     * Public, so it can be called again, which only resets the same image and replaces the click
     * listener with an equivalent one.
     */
    public void doInit() {
        setImageResource(R.drawable.saturn__channel_make_wish);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MakeWishDialog.show();
            }
        });
    }
}
