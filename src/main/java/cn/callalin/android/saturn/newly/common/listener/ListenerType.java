/*
 * ChannelEventManager delivers an event only to listeners whose type equals its own.
 */
package cn.callalin.android.saturn.newly.common.listener;

/**
 * The kinds of channel events; an event reaches the listeners of its own kind.
 */
public enum ListenerType {
    EDIT_TAG, KEYWORD, TOPIC, TOPIC_LIST
}
