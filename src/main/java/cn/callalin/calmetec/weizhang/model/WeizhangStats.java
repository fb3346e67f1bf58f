/*
 * A mutable total that the data manager's loadStats builds by adding one open record at a time.
 * All counts start at zero, so a car with no open records keeps 0, 0 and 0.
 */
package cn.callalin.calmetec.weizhang.model;

import java.util.Date;

/**
 * A car's violations not dealt with yet: how many, the points and the fines they cost, and when
 * they were last queried (null when never).
 */
public class WeizhangStats {
    private int count;
    private int score;
    private int fine;
    private Date updateTime;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
