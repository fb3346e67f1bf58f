/*
 * Reads an ask topic's extraData JSON with fastjson into the reward and best-answer fields plus
 * the list of appended questions. from returns null for any text it cannot use, so callers must
 * handle null.
 */
package cn.callalin.android.saturn.data;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.utils.LogUtils;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;

/**
 * The extra data of an ask topic (its extraData JSON): reward score, the best answer and appended questions.
 */
public class TopicAskExtraJsonData implements Serializable {

    private int score;
    private int systemRewardScore;
    private long bestCommentId;
    private CommentListJsonData bestAnswer;
    private List<CommentListJsonData> questionAppendList;

    /**
     * Parses a topic's extraData; null for empty or malformed JSON.
     */
    public static TopicAskExtraJsonData from(String extraData) {
        // Null, empty or whitespace-only text returns null without calling the parser; e.g. "   "
        // trims to length 0.
        if (extraData == null || extraData.trim().length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(extraData, TopicAskExtraJsonData.class);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSystemRewardScore() {
        return systemRewardScore;
    }

    public void setSystemRewardScore(int systemRewardScore) {
        this.systemRewardScore = systemRewardScore;
    }

    public long getBestCommentId() {
        return bestCommentId;
    }

    public void setBestCommentId(long bestCommentId) {
        this.bestCommentId = bestCommentId;
    }

    public CommentListJsonData getBestAnswer() {
        return bestAnswer;
    }

    public void setBestAnswer(CommentListJsonData bestAnswer) {
        this.bestAnswer = bestAnswer;
    }

    public List<CommentListJsonData> getQuestionAppendList() {
        return questionAppendList;
    }

    public void setQuestionAppendList(List<CommentListJsonData> questionAppendList) {
        this.questionAppendList = questionAppendList;
    }
}
