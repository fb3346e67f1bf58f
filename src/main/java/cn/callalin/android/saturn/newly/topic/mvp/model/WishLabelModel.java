/*
 * Turns a make-wish or redeem-wish topic into display text: a formatted exam date, the course name
 * and a one-line title sentence. The second constructor picks the JSON payload type from the topic
 * type. It then formats the stored millisecond date with or without the year and builds the title
 * only when both labels are non-empty. The first constructor just stores the labels it is given
 * and leaves the title null.
 */
package cn.callalin.android.saturn.newly.topic.mvp.model;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.model.SaturnModel;
import cn.callalin.android.saturn.newly.topic.data.JiakaoMakeWishData;
import cn.callalin.android.saturn.newly.topic.data.JiakaoRedeemWishData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WishLabelModel implements SaturnModel {
    private String timeLabel;
    private String courseLabel;
    private String title;

    public WishLabelModel(String timeLabel, String courseLabel) {
        this.timeLabel = timeLabel;
        this.courseLabel = courseLabel;
    }

    public WishLabelModel(TopicViewFrame.TopicData topicData) {
        boolean makeWishTopic = false;
        // If the topic is neither type or its extra data fails to parse, time stays 0 and subject
        // stays null. The date then formats as the epoch day, and no title is built.
        long time = 0;
        String subject = null;
        // Stays empty for make-wish topics, so only the redeem title carries a score.
        String score = "";

        if (ReplyTopicTypes.isMakeWishType(topicData.getTopicType())) {
            makeWishTopic = true;
            JiakaoMakeWishData makeWishData = JiakaoMakeWishData.from(topicData.getExtraData());
            if (makeWishData != null) {
                time = makeWishData.getMakeWishDate();
                subject = makeWishData.getCourse();
            }
        } else if (ReplyTopicTypes.isRedeemWishType(topicData.getTopicType())) {
            JiakaoRedeemWishData redeemWishData = JiakaoRedeemWishData.from(topicData.getExtraData());
            if (redeemWishData != null) {
                time = redeemWishData.getRedeemWishDate();
                subject = redeemWishData.getCourse();
                score = String.valueOf(redeemWishData.getScore());
            }
        }

        Calendar of = Calendar.getInstance();
        // Clearing first resets every calendar field before the instant is applied, so only the
        // stored milliseconds decide the date.
        of.clear();
        of.setTimeInMillis(time);

        SimpleDateFormat sdf;
        // Compares against the current year. A date in another year uses the pattern with the year
        // in front (yyyy年M月d号), and a date in this year shows only month and day (M月d号).
        if (Calendar.getInstance().get(Calendar.YEAR) != of.get(Calendar.YEAR)) {
            //异年
            sdf = new SimpleDateFormat("yyyy年M月d号", Locale.getDefault());
        } else {
            //同一年
            sdf = new SimpleDateFormat("M月d号", Locale.getDefault());
        }
        timeLabel = sdf.format(of.getTime());
        courseLabel = subject;

        // timeLabel comes from a format call, so in practice the check hinges on the course. A
        // make-wish topic reads 我将在<date>考<course>, and a redeem topic reads
        // 我在<date>考<course>，得了<score>分.
        if (StringUtils.isNotEmpty(timeLabel) && StringUtils.isNotEmpty(courseLabel)) {
            if (makeWishTopic) {
                title = "我将在" + timeLabel + "考" + courseLabel;
            } else {
                title = "我在" + timeLabel + "考" + courseLabel + "，得了" + score + "分";
            }
        }
    }

    public String getCourseLabel() {
        return courseLabel;
    }

    public void setCourseLabel(String courseLabel) {
        this.courseLabel = courseLabel;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    public String getTitle() {
        return title;
    }
}
