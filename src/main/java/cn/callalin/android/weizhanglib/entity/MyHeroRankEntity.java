/*
 * Holds one car's standing on a hero board; RankService.getHeroRank returns one for a single car,
 * and getHeroRanks returns a list for the top of the board.
 */
package cn.callalin.android.weizhanglib.entity;

import java.io.Serializable;

/**
 * A car on a city's hero board: its place and how many days it has gone without a violation. The
 * board was made at createTime.
 */
public class MyHeroRankEntity implements Serializable {

    /**
     * Rank 0 means the car is not on the board; the entity RankService builds when a lookup fails
     * has only carno set, so rank and days read 0 and createTime is null.
     */
    private int rank;
    private String carno;
    private int days;
    private String createTime;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
