package cn.callalin.android.saturn.api.data.topic;

import java.io.Serializable;
import java.util.List;

/**
 * The vote of a vote topic: its cars, whether it has closed and what the user voted.
 */
public class CarVoteData implements Serializable {

    /**
     * The option the user voted for; null when the user has not voted.
     */
    public static class UserCarVoteResult implements Serializable {
        private long carVoteOptionId;

        public long getCarVoteOptionId() {
            return carVoteOptionId;
        }

        public void setCarVoteOptionId(long carVoteOptionId) {
            this.carVoteOptionId = carVoteOptionId;
        }
    }

    private List<CarVote> carVoteOptionList;
    private boolean voteExpired;
    private UserCarVoteResult userCarVoteResult;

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

    public UserCarVoteResult getUserCarVoteResult() {
        return userCarVoteResult;
    }

    public void setUserCarVoteResult(UserCarVoteResult userCarVoteResult) {
        this.userCarVoteResult = userCarVoteResult;
    }
}
