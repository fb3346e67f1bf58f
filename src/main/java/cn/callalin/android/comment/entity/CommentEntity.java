/*
 * Plain data holder that the API layer fills from the server reply; it is Serializable, so it can
 * be put into an Intent or Bundle.
 */
package cn.callalin.android.comment.entity;

import java.io.Serializable;

/**
 * A comment of the comment widget: its text, who wrote it (nickname, avatar), when, and how many remarks (replies) it has.
 */
public class CommentEntity implements Serializable {

    /**
     * Used as the adapter's item id and as the id that remarks are sent and loaded against.
     */
    private int commentId;
    private String content;
    private String nickName;
    /**
     * Avatar address handed to the image loader in CommentAdapter.
     */
    private String headUrl;
    /**
     * Read as milliseconds since the epoch, because TimeFormatter subtracts it from
     * System.currentTimeMillis.
     */
    private long sendTime;
    private int remarkCount;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public void setRemarkCount(int remarkCount) {
        this.remarkCount = remarkCount;
    }
}
