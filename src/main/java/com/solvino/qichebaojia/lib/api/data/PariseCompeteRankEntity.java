/*
 * Holds one serial's id, name, score and rank as a serializable bean;
 * PariseCompeteRankEntityListParser returns lists of it.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 竞品车系口碑排行的一行
 */
public class PariseCompeteRankEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int serialId;
    private String serialName;
    private float score;
    /**
     * Stored as received; the parser keeps the JSON array order, and nothing checks that order
     * against rank.
     */
    private int rank;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
