/*
 * Bean recording the user's vote as the chosen option's id together with the topic id.
 */
package cn.callalin.android.saturn.api.data.topic;

import java.io.Serializable;

/**
 * What the user voted in a vote topic.
 */
public class CarVoteResult implements Serializable {

    /**
     * Id of the chosen option; 0 until set.
     */
    private long carVoteOptionId;
    private long topicId;

    public long getCarVoteOptionId() {
        return carVoteOptionId;
    }

    public void setCarVoteOptionId(long carVoteOptionId) {
        this.carVoteOptionId = carVoteOptionId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }
}
