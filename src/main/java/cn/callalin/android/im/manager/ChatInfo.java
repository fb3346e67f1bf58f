/*
 * Immutable pair of a conversation's target id and its MuConversationType, naming where a message
 * is sent.
 */
package cn.callalin.android.im.manager;

import cn.callalin.android.im.model.MuConversationType;

/**
 * The conversation a message goes to: the other side's (or the room's) id and its kind.
 */
public class ChatInfo {
    private final String targetId;
    private final MuConversationType type;

    public ChatInfo(String targetId, MuConversationType type) {
        this.targetId = targetId;
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public MuConversationType getType() {
        return type;
    }
}
