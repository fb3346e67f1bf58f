/*
 * A message's data holder. Lombok's @Getter and @Setter generate an accessor pair for every field,
 * so getTargetId, setContent, getMuReceivedStatus and the other accessors used elsewhere come from
 * those two annotations.
 */
package cn.callalin.android.im.message;

import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuConversationType;
import cn.callalin.android.im.model.MuReceivedStatus;
import cn.callalin.android.im.model.MuSentStatus;

import lombok.Getter;
import lombok.Setter;

/**
 * One message of a conversation: its content, the key it is stored under ("extra"), sender,
 * times, direction and statuses.
 */
@Getter
@Setter
public class MuMessage {
    private String targetId;
    private MuConversationType muConversationType;
    private MuMessageContent content;
    private String extra;
    private String senderId;
    private long sentTime;
    private long receivedTime;
    private MuSentStatus sentStatus;
    /**
     * ChatroomFragment calls isListened on this for voice messages without a null check, so a
     * voice message read there needs it set.
     */
    private MuReceivedStatus muReceivedStatus;
    private Direction direction;

    /**
     * Fills only the target, conversation type and content; sender, extra, statuses and direction
     * stay null and both times stay 0 until set.
     */
    public static MuMessage create(String targetId, MuConversationType type, MuMessageContent content) {
        MuMessage message = new MuMessage();
        message.setTargetId(targetId);
        message.setMuConversationType(type);
        message.setContent(content);
        return message;
    }
}
