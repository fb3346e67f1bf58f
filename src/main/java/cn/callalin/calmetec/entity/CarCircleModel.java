/*
 * Holds only the club id, a long that is 0 until set.
 */
package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * The owners' club (a community channel) of a car's serial.
 */
public class CarCircleModel implements Serializable {
    private long clubId;

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }
}
