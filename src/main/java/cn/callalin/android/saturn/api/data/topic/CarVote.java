/*
 * Bean for one vote option: its own id, the topic it belongs to, the car it offers with name and
 * logo, and its vote count.
 */
package cn.callalin.android.saturn.api.data.topic;

import java.io.Serializable;

/**
 * One car a vote topic offers, with its votes.
 */
public class CarVote implements Serializable {

    /**
     * The option's own id, separate from carId, which is the car it offers.
     */
    private long id;
    private long topicId;
    private long carId;
    private String carName;
    private String carLogo;
    /**
     * Vote count as received; nothing here adds a vote, so a caller that shows a fresh vote must
     * set the new count itself.
     */
    private int voteCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }
}
