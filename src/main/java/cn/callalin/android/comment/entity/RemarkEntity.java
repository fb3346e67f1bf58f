/*
 * Plain data holder for one reply to a comment, filled from the reply to sendRemark or from a
 * remark page; it is Serializable, so it can be placed in an Intent or Bundle.
 */
package cn.callalin.android.comment.entity;

import java.io.Serializable;

/**
 * A remark (reply) to a comment.
 */
public class RemarkEntity implements Serializable {

    /**
     * Remark ids are the lastId values after which remark pages are read.
     */
    private int remarkId;
    /**
     * Id of the comment this remark answers, the same id passed to getRemarks and sendRemark.
     */
    private int commentId;
    private String content;
    private String nickName;
    private String headUrl;
    private long sendTime;

    public int getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(int remarkId) {
        this.remarkId = remarkId;
    }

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
}
