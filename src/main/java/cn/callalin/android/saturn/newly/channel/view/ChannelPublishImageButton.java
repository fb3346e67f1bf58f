/*
 * Floating channel button that opens PublishDialog for the channel id set on it. Each constructor
 * sets the menu image and a click listener that calls showPublishMenu, so the id only needs to be
 * set before the first tap.
 */
package cn.callalin.android.saturn.newly.channel.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.topic.widget.PublishDialog;

public class ChannelPublishImageButton extends ChannelFloatImageButton {

    private boolean entrySelectCar;
    /**
     * Protected so subclasses can read it; it stays 0 until setChannelId is called.
     */
    protected long channelId;

    public ChannelPublishImageButton(Context context) {
        super(context);
        doInit();
    }

    public ChannelPublishImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        doInit();
    }

    public ChannelPublishImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        doInit();
    }

    private void doInit() {
        setImageResource(R.drawable.saturn__channel_show_menu);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishMenu();
            }
        });
    }

    public void showPublishMenu() {
        // The dialog needs an Activity, so it is built from the app's current activity; when
        // AppConfig reports none, the tap is ignored.
        Activity activity = AppConfig.getCurrentActivity();
        if (activity != null) {
            PublishDialog dialog = new PublishDialog(activity, channelId);
            dialog.show();
        }
    }

    public void setEntrySelectCar(boolean entrySelectCar) {
        this.entrySelectCar = entrySelectCar;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }
}
