/*
 * Holds one car's standing on a killer board, with its violation count, points and fines as whole
 * numbers; RankService.getKillerRank returns one for a single car, and getKillerRanks returns the
 * top of the board as a list.
 */
package cn.callalin.android.weizhanglib.entity;

import java.io.Serializable;

/**
 * A car on a city's killer board (most violations): its place, violations, points and fines. The
 * board was made at createTime.
 */
public class MyKillerRankEntity implements Serializable {

    /**
     * Rank is 0 when the car is not on the board; when RankService's lookup fails it builds an
     * entity with only carno set, so rank, weizhangCount, score and fine all read 0 and createTime
     * is null.
     */
    private int rank;
    private String carno;
    private int weizhangCount;
    private int score;
    private int fine;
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

    public int getWeizhangCount() {
        return weizhangCount;
    }

    public void setWeizhangCount(int weizhangCount) {
        this.weizhangCount = weizhangCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFine() {
        return fine;
    }

    public void setFine(int fine) {
        this.fine = fine;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
