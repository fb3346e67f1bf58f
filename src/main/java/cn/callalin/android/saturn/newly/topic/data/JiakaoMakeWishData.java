/*
 * Holds the exam-wish payload carried in a topic's extra data: whether the wish was redeemed, the
 * planned exam date in milliseconds and the course name. fastjson fills the fields through the
 * setters when from parses the JSON string.
 */
package cn.callalin.android.saturn.newly.topic.data;

import cn.callalin.android.saturn.utils.LogUtils;

import com.alibaba.fastjson.JSON;

public class JiakaoMakeWishData {

    /**
     * 是否兑现许愿
     */
    private boolean redeemWish;

    /**
     * 许愿要去考试的日期
     */
    private long makeWishDate;

    /**
     * 要考的科目
     */
    private String course;

    public boolean isRedeemWish() {
        return redeemWish;
    }

    public void setRedeemWish(boolean redeemWish) {
        this.redeemWish = redeemWish;
    }

    public long getMakeWishDate() {
        return makeWishDate;
    }

    public void setMakeWishDate(long makeWishDate) {
        this.makeWishDate = makeWishDate;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    /**
     * Parses the JSON text into a new instance. Any parse exception is logged and turns into a
     * null result, so callers such as the wish label and title models check for null before
     * reading fields.
     */
    public static JiakaoMakeWishData from(String extraData) {
        JiakaoMakeWishData jiakaoWishData;
        try {
            jiakaoWishData = JSON.parseObject(extraData, JiakaoMakeWishData.class);
        } catch (Exception e) {
            LogUtils.e(e);
            jiakaoWishData = null;
        }
        return jiakaoWishData;
    }
}
