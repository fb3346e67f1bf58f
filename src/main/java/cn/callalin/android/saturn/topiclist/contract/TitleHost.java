/*
 * Implemented by a page so that a list inside it can put a channel name in its title once the name
 * is loaded.
 */
package cn.callalin.android.saturn.topiclist.contract;

/**
 * A page whose title a list shown in it sets (a channel's name once it is loaded).
 */
public interface TitleHost {
    void setChannelTitle(String channelName);
}
