/*
 * Holds the quoted reply as plain fields that the caller or a JSON mapper fills through setters.
 * Nothing is checked, so author and content may be null, and commentId stays 0 until it is set.
 */
package cn.callalin.android.saturn.refactor.comment.model;

import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import java.io.Serializable;

/**
 * The reply a comment quotes: its id, author and text.
 */
public class CommentQuoteData implements Serializable {
    private long commentId;
    private UserSimpleJsonData author;
    private String content;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public UserSimpleJsonData getAuthor() {
        return author;
    }

    public void setAuthor(UserSimpleJsonData author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
