/*
 * Pairs a carId with a float score as a serializable bean; an unset score reads as 0 because the
 * field is primitive.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 车型口碑评分
 */
public class CarReputationScoreEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int carId;
    private float score;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
