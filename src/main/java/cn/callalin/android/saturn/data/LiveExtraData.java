/*
 * Parses a live topic's extra data with fastjson into a room id, a live status and a bit mask of
 * the comment kinds allowed.
 */
package cn.callalin.android.saturn.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * The extra data of a live topic: its chat room, whether it is live (status 1) and which kinds of
 * comments it takes (bits: 1 text, 2 choice, 4 voice).
 */
public class LiveExtraData implements Serializable {
    private String roomId;
    private int status;
    /**
     * The bits combine: 5 (1 + 4) allows text and voice but not choice comments, and 7 allows all
     * three.
     */
    private int allowCommentTypes;

    /** The topic's extra data read as a live topic's; null when it is not JSON of one. */
    public static LiveExtraData from(String extraData) {
        try {
            return JSON.parseObject(extraData, LiveExtraData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAllowCommentTypes() {
        return allowCommentTypes;
    }

    public void setAllowCommentTypes(int allowCommentTypes) {
        this.allowCommentTypes = allowCommentTypes;
    }
}
