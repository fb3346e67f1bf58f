/*
 * Publish button variant that skips the publish menu and opens the new-topic screen directly for
 * the ask channel.
 */
package cn.callalin.android.saturn.newly.channel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicActivity;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicParams;

public class ChannelPublishAskImageButton extends ChannelPublishImageButton {

    public ChannelPublishAskImageButton(Context context) {
        super(context);
        doInit();
    }

    public ChannelPublishAskImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        doInit();
    }

    public ChannelPublishAskImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        doInit();
    }

    /**
     * The parent constructor has already run its own private doInit, setting the menu image and a
     * menu-opening listener; this call replaces only the listener, so the image stays the
     * parent's.
     */
    private void doInit() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the gate reports this action blocked, the tap does nothing. The channel
                // comes from ChannelData.getAskClubId(), not from the inherited channelId field.
                if (!FeatureGate.isBlocked("发表帖子")) {
                    NewTopicActivity.start(
                            getContext(), new NewTopicParams.Builder()
                                    .setEntryType(5)
                                    .setTopicType(105).setChannelId(ChannelData.getAskClubId()).build());
                }
            }
        });
    }
}
