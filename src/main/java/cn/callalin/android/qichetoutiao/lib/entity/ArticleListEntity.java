/*
 * Row of a news list with plain public fields on top of IdEntity. Getters and setters cover only
 * part of the fields, and the rest are read and written directly. The counters are primitive ints
 * that default to 0, while status is boxed and can be null.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An article as a news list shows it (table t_article_list).
 */
public class ArticleListEntity extends IdEntity {
    public long articleId;
    public long categoryId;
    public String title;
    public String summary;
    public String content;
    public String source;
    public String author;
    public String avatar;
    public String nickName;
    public String coverImage;
    /**
     * Expected as a JSON array of urls, the form ThumbnailParser reads; empty or malformed text
     * yields null there.
     */
    public String thumbnails;
    public int type;
    public int sort;
    public int commentCount;
    /**
     * An int here but a Long in ArticleEntity, so copying from there needs a null check before
     * unboxing.
     */
    public int hitCount;
    public int upCount;
    public int downCount;
    /**
     * Both trueTime and updateTime are longs; only updateTime has accessors.
     */
    public long trueTime;
    public long updateTime;
    public String labelTitle;
    public int profileDisplayType;
    public String cityName;
    public String navProtocol;
    /**
     * Typed as Object, so any value can be attached and readers must cast.
     */
    public Object tag;
    /**
     * Boxed, so it stays null until set, unlike the primitive fields, which default to 0 or false.
     */
    public Integer status;
    public boolean isRecommendFixd;
    public boolean isShowNoInteresting;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getLabelTitle() {
        return labelTitle;
    }

    public void setLabelTitle(String labelTitle) {
        this.labelTitle = labelTitle;
    }

    public int getProfileDisplayType() {
        return profileDisplayType;
    }

    public void setProfileDisplayType(int profileDisplayType) {
        this.profileDisplayType = profileDisplayType;
    }
}
