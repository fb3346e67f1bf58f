/*
 * A callback with no arguments, so an implementer must fetch the new count itself.
 */
package cn.callalin.android.message.context;

/**
 * Told when the number of messages in the message centre changes.
 */
public interface MessageCountListener {
    void messageCountChanged();
}
