/*
 * Plain data for one recommended item with getters and setters; it is Serializable, so it can be
 * put into a Bundle or Intent as it is.
 */
package cn.callalin.android.saturn.data;

import java.io.Serializable;

/**
 * A hot topic or article recommended under a topic.
 */
public class HotItemsJsonData implements Serializable {

    private String title;
    private String content;
    private String image;
    private String actionUrl;
    /**
     * True for an article and false for a topic; both kinds share all the other fields.
     */
    private boolean article;
    private int zanCount;
    private int commentCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public boolean isArticle() {
        return article;
    }

    public void setArticle(boolean article) {
        this.article = article;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
