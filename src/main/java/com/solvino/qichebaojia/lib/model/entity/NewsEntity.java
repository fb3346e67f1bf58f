/*
 * One news item for a list row: id, title, cover thumbnail and comment count as plain properties,
 * Serializable so it passes as one object.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 资讯
 */
public class NewsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    /**
     * The thumbnail address as given; null until set.
     */
    private String coverThumbnailUrl;
    /**
     * An int count, 0 until set.
     */
    private int commentCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverThumbnailUrl() {
        return coverThumbnailUrl;
    }

    public void setCoverThumbnailUrl(String coverThumbnailUrl) {
        this.coverThumbnailUrl = coverThumbnailUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
