/*
 * Builds the wish channel list's arguments: the given channel, newest first.
 */
package cn.callalin.android.saturn.topiclist.fragment;

import android.os.Bundle;

/**
 * The arguments of the wish channel's list.
 */
public class WishChannelArgs {

    private WishChannelArgs() {
    }

    public static Bundle buildArgs(long channelId, boolean standalone) {
        // standalone decides whether a TitleHost page gets named after the channel.
        return ChannelTopicListFragment.createArguments(channelId, true, standalone);
    }
}
