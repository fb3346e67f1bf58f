/*
 * Builds and reads the JSON for an ask topic's reward: from turns a draft's text into an object
 * and toJson writes it back, e.g. a score of 50 gives {"score":50}.
 */
package cn.callalin.android.saturn.data;

import com.alibaba.fastjson.JSON;

/**
 * The extra data an ask topic is published with: the coins it offers the accepted answer.
 */
public class TopicAskSubmitExtra {
    private int score;

    /** Read from a draft's extra data; empty or unreadable text gives an extra of 0 coins. */
    public static TopicAskSubmitExtra from(String extraData) {
        try {
            TopicAskSubmitExtra extra = JSON.parseObject(extraData, TopicAskSubmitExtra.class);
            // A parse that yields no object still falls through to a fresh extra, so callers never
            // get null.
            if (extra != null) {
                return extra;
            }
        } catch (RuntimeException ignore) {
        }
        return new TopicAskSubmitExtra();
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
