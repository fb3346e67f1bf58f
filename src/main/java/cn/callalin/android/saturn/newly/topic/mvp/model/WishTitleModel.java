/*
 * Collects what a wish topic's title row needs: course, score, planned date, redeemed flags,
 * whether the topic is the viewer's own, its list position and its id. The constructor reads the
 * topic type first and parses the matching JSON payload. Redeem topics supply the course and
 * score, and make-wish topics supply the course, the redeemed flag and the planned date. Any field
 * the chosen branch does not touch keeps its default of null, 0 or false.
 */
package cn.callalin.android.saturn.newly.topic.mvp.model;

import cn.callalin.android.saturn.model.SaturnModel;
import cn.callalin.android.saturn.newly.topic.data.JiakaoMakeWishData;
import cn.callalin.android.saturn.newly.topic.data.JiakaoRedeemWishData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

public class WishTitleModel implements SaturnModel {

    /**
     * 科目
     */
    private String subject;

    /**
     * 是否为兑现许愿话题
     */
    private boolean redeemedTopic;

    /**
     * 兑现分数
     */
    private int score;

    /**
     * 许愿时间
     */
    private long makeWishTime;

    /**
     * 是否兑现许愿
     */
    private boolean redeemed;

    private boolean myWish;

    private int position;

    private long topicId;

    public WishTitleModel(TopicViewFrame.TopicData topicData, int position) {
        // The redeem check runs first, so a type that passed both checks would be treated as a
        // redeem topic. If parsing returns null, the branch sets only redeemedTopic.
        if (ReplyTopicTypes.isRedeemWishType(topicData.getTopicType())) {
            redeemedTopic = true;
            JiakaoRedeemWishData redeemWishData = JiakaoRedeemWishData.from(topicData.getExtraData());
            if (redeemWishData != null) {
                subject = redeemWishData.getCourse();
                score = redeemWishData.getScore();
            }
        } else if (ReplyTopicTypes.isMakeWishType(topicData.getTopicType())) {
            redeemedTopic = false;
            JiakaoMakeWishData jiakaoWishData = JiakaoMakeWishData.from(topicData.getExtraData());
            if (jiakaoWishData != null) {
                subject = jiakaoWishData.getCourse();
                redeemed = jiakaoWishData.isRedeemWish();
                makeWishTime = jiakaoWishData.getMakeWishDate();
            }
        }
        // Set whatever the type and whether or not parsing succeeded, so even a topic of neither
        // type gets its owner flag, position and id.
        myWish = topicData.isMyself();
        this.position = position;
        this.topicId = topicData.getTopicId();
    }

    public long getMakeWishTime() {
        return makeWishTime;
    }

    public void setMakeWishTime(long makeWishTime) {
        this.makeWishTime = makeWishTime;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isRedeemedTopic() {
        return redeemedTopic;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setRedeemedTopic(boolean redeemedTopic) {
        this.redeemedTopic = redeemedTopic;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isMyWish() {
        return myWish;
    }

    public void setMyWish(boolean myWish) {
        this.myWish = myWish;
    }

    public long getTopicId() {
        return topicId;
    }
}
