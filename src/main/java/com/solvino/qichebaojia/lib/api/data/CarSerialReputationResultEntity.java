/*
 * Holds a serialId with its float score and commentCount as a serializable bean.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 车系口碑
 */
public class CarSerialReputationResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int serialId;
    /**
     * Primitive, so an unset score reads as 0 and looks the same as a real rating of zero.
     */
    private float score;
    private int commentCount;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
