/*
 * Bean bundling a vote topic's options with the closed flag and the user's own vote.
 */
package cn.callalin.android.saturn.api.data.topic;

import java.io.Serializable;
import java.util.List;

/**
 * The vote of a vote topic: its cars, whether it has closed and what the user voted (null before
 * the user votes).
 */
public class CarVoteData implements Serializable {

    /**
     * Null until set, so check it before iterating.
     */
    private List<CarVote> carVoteOptionList;
    private boolean voteExpired;
    /**
     * The field is named userCarVoteResult, but its accessors are getCarVoteResult and
     * setCarVoteResult; anything that maps by accessor name sees carVoteResult.
     */
    private CarVoteResult userCarVoteResult;

    public List<CarVote> getCarVoteOptionList() {
        return carVoteOptionList;
    }

    public void setCarVoteOptionList(List<CarVote> carVoteOptionList) {
        this.carVoteOptionList = carVoteOptionList;
    }

    public boolean isVoteExpired() {
        return voteExpired;
    }

    public void setVoteExpired(boolean voteExpired) {
        this.voteExpired = voteExpired;
    }

    public CarVoteResult getCarVoteResult() {
        return userCarVoteResult;
    }

    public void setCarVoteResult(CarVoteResult userCarVoteResult) {
        this.userCarVoteResult = userCarVoteResult;
    }
}
