/*
 * ChannelEventManager compares this with each posted event's type.
 */
package cn.callalin.android.saturn.newly.common.listener;

/**
 * A listener of channel events of one kind.
 */
public interface TagListener {
    ListenerType getType();
}
