/*
 * One discussion topic as plain properties: title, comment and vote counts, images, the serials it
 * concerns and tag strings; Serializable so a topic passes as one object.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题
 */
public class TopicEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private int commentCount;
    private int voteCount;
    /**
     * Lists are stored as given, not copied, and stay null until set.
     */
    private List<String> imageUrlList;
    /**
     * Whole SerialEntity objects, which are equal by id, so contains and indexOf on this list
     * match by id.
     */
    private List<SerialEntity> serialList;
    private List<String> tags;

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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public List<SerialEntity> getSerialList() {
        return serialList;
    }

    public void setSerialList(List<SerialEntity> serialList) {
        this.serialList = serialList;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
