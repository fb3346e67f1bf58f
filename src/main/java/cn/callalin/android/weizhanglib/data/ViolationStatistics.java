/*
 * Plain holder filled by setters for display: counts default to 0 and the percent strings to null
 * until set.
 */
package cn.callalin.android.weizhanglib.data;

import java.util.ArrayList;
import java.util.List;

/**
 * What happened at one place: the user's violations there and all drivers', their shares, and the
 * kinds of violation with how often each happened.
 */
public class ViolationStatistics {

    /** A kind of violation and how often it happened at the place. */
    public static class Type {
        private String reason;
        private int count;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    private int myCount;
    private int cheyouCount;
    /**
     * Shares arrive as ready-made text, so their format is whatever the source sends; nothing here
     * computes them from the counts.
     */
    private String myPercent;
    private String cheyouPercent;
    /**
     * Starts empty rather than null, though setTypes can replace it with anything, null included.
     */
    private List<Type> types = new ArrayList<Type>();

    public int getMyCount() {
        return myCount;
    }

    public void setMyCount(int myCount) {
        this.myCount = myCount;
    }

    public int getCheyouCount() {
        return cheyouCount;
    }

    public void setCheyouCount(int cheyouCount) {
        this.cheyouCount = cheyouCount;
    }

    public String getMyPercent() {
        return myPercent;
    }

    public void setMyPercent(String myPercent) {
        this.myPercent = myPercent;
    }

    public String getCheyouPercent() {
        return cheyouPercent;
    }

    public void setCheyouPercent(String cheyouPercent) {
        this.cheyouPercent = cheyouPercent;
    }

    public List<Type> getTypes() {
        return types;
    }

    public void setTypes(List<Type> types) {
        this.types = types;
    }
}
