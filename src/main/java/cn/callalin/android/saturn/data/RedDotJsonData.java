/*
 * Holds a single time; comparing it with the last time seen decides whether the dot shows.
 */
package cn.callalin.android.saturn.data;

import java.io.Serializable;

/**
 * When the newest hot topic came: a later time than the one seen shows the red dot.
 */
public class RedDotJsonData implements Serializable {

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
