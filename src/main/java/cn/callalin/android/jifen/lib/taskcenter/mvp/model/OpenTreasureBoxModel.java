/*
 * A mutable holder for the result of opening the treasure box; both values stay zero until the
 * setters are called.
 */
package cn.callalin.android.jifen.lib.taskcenter.mvp.model;

/**
 * What opening the treasure box gave: the points won and the seconds until the next opening.
 */
public class OpenTreasureBoxModel {
    private int score;
    /**
     * This is a primitive long, so it is 0, not null, when nothing was set.
     */
    private long seconds;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }
}
