/*
 * A plain Serializable bean of a club id, one leader, a list of managers and a ranked daren list,
 * with getters and setters. The lists are stored and returned as given, never copied, and may be
 * null.
 */
package cn.callalin.android.saturn.api.data.club;

import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import java.io.Serializable;
import java.util.List;

/**
 * The talents of a club: leader, managers and most active users (daren).
 */
public class TalentCardJsonData implements Serializable {

    private long clubId;
    /**
     * leader and managers use UserSimpleJsonData, while darenList uses a different element type,
     * UserRankJsonData.
     */
    private UserSimpleJsonData leader;
    private List<UserSimpleJsonData> managers;
    /**
     * UserRankJsonData is used without an import, so it lives in this same package.
     */
    private List<UserRankJsonData> darenList;

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public UserSimpleJsonData getLeader() {
        return leader;
    }

    public void setLeader(UserSimpleJsonData leader) {
        this.leader = leader;
    }

    public List<UserSimpleJsonData> getManagers() {
        return managers;
    }

    public void setManagers(List<UserSimpleJsonData> managers) {
        this.managers = managers;
    }

    public List<UserRankJsonData> getDarenList() {
        return darenList;
    }

    public void setDarenList(List<UserRankJsonData> darenList) {
        this.darenList = darenList;
    }
}
