/*
 * Mutable HEADER_TALENT header item filled through setters after construction: a club id, a
 * leader, a ranked user list and a manager list. Until set, the id is 0 and the others are null.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.api.data.club.UserRankJsonData;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import java.util.List;

public class ClubTalentViewModel extends TopicItemViewModel {

    private long clubId;
    private UserSimpleJsonData leader;
    private List<UserRankJsonData> darenList;
    private List<UserSimpleJsonData> managers;

    public ClubTalentViewModel() {
        super(TopicItemType.HEADER_TALENT);
    }

    public long getClubId() {
        return clubId;
    }

    /**
     * Only this setter returns this, so it can start a chain. The other setters return void.
     */
    public ClubTalentViewModel setClubId(long clubId) {
        this.clubId = clubId;
        return this;
    }

    public UserSimpleJsonData getLeader() {
        return leader;
    }

    public void setLeader(UserSimpleJsonData leader) {
        this.leader = leader;
    }

    public List<UserRankJsonData> getDarenList() {
        return darenList;
    }

    public void setDarenList(List<UserRankJsonData> darenList) {
        this.darenList = darenList;
    }

    public List<UserSimpleJsonData> getManagers() {
        return managers;
    }

    public void setManagers(List<UserSimpleJsonData> managers) {
        this.managers = managers;
    }
}
