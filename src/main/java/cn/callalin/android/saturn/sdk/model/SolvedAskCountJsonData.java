/*
 * Serializable pair of solved-ask counters, one overall and one for today, stored as ints with no
 * link between them; both read 0 until set.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * How many asks have been solved: in all and today.
 */
public class SolvedAskCountJsonData implements Serializable {
    private int totalCount;
    private int todayCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(int todayCount) {
        this.todayCount = todayCount;
    }
}
