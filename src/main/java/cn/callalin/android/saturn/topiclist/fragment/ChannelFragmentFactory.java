/*
 * Creates a ChannelTopicListFragment through Fragment.instantiate with its arguments attached, so
 * they are in place before the fragment's onCreate reads them.
 */
package cn.callalin.android.saturn.topiclist.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The list fragment of a channel's page.
 */
public class ChannelFragmentFactory {

    private ChannelFragmentFactory() {
    }

    /**
     * @param selectNewTab the newest topics first (else the hottest)
     * @param standalone   the list has the page to itself and names it after the channel
     */
    public static Fragment createChannelFragment(Context context, long channelId, boolean selectNewTab, boolean standalone) {
        // A standalone list names the page only if that page is also a TitleHost.
        return Fragment.instantiate(context, ChannelTopicListFragment.class.getName(),
                ChannelTopicListFragment.createArguments(channelId, selectNewTab, standalone));
    }
}
