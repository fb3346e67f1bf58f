/*
 * Parses a topic's extra JSON into a bean carrying the exam date, the course and the score. from()
 * is the only way in: fastjson fills the fields through the setters, and any parsing error becomes
 * a null result.
 */
package cn.callalin.android.saturn.newly.topic.data;

import cn.callalin.android.saturn.utils.LogUtils;

import com.alibaba.fastjson.JSON;

/**
 * Holds the redeemed exam-wish fields parsed from a topic's extra JSON data.
 */
public class JiakaoRedeemWishData {

    /**
     * 还愿的考试日期
     */
    private long redeemWishDate;

    /**
     * 考的科目
     */
    private String course;

    /**
     * 考试得分
     */
    private int score;

    public long getRedeemWishDate() {
        return redeemWishDate;
    }

    public void setRedeemWishDate(long redeemWishDate) {
        this.redeemWishDate = redeemWishDate;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Returns null when parsing throws, after logging it.
     */
    public static JiakaoRedeemWishData from(String extraData) {
        try {
            // Keys missing from the JSON leave the defaults, 0 for the date and score and null for
            // the course, so callers cannot tell an absent score from a score of 0.
            return JSON.parseObject(extraData, JiakaoRedeemWishData.class);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }
}
