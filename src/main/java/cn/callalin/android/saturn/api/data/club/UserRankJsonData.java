/*
 * Plain bean holding one ranked user, their place and their score, read and written only through
 * its getters and setters.
 */
package cn.callalin.android.saturn.api.data.club;

import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import java.io.Serializable;

/**
 * A user on a club ranking: place and score.
 */
public class UserRankJsonData implements Serializable {

    private UserSimpleJsonData user;
    /**
     * Place on the ranking; stays 0, the int default, until setRank is called.
     */
    private int rank;
    private int score;

    public UserSimpleJsonData getUser() {
        return user;
    }

    public void setUser(UserSimpleJsonData user) {
        this.user = user;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
