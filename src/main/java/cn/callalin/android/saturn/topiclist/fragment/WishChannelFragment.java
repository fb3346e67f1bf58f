package cn.callalin.android.saturn.topiclist.fragment;

/**
 * The wish channel: its wishes (made and redeemed) newest first, as a channel's topic list.
 */
public class WishChannelFragment extends ChannelTopicListFragment {
}
