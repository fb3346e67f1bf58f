/*
 * Holds a club list for display. ClubListModel wraps a list of ClubItemModel, and each item's
 * constructor copies every field out of a ClubListJsonData. After construction an item keeps no
 * link to the JSON object, so its values change only through its setters. Each item implements the
 * UI framework's BaseModel.
 */
package cn.callalin.android.saturn.newly.channel.model;

import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class ClubListModel {

    /**
     * Holds the very list passed to setItemList, not a copy, and stays null until that setter is
     * called.
     */
    private List<ClubItemModel> itemList;

    public List<ClubItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<ClubItemModel> itemList) {
        this.itemList = itemList;
    }

    public static class ClubItemModel implements BaseModel {

        private long clubId;

        private String desc;

        private boolean joinable;

        private String logoUrl;

        private int memberCount;

        private String name;

        /**
         * Copied as a raw int from the JSON; this class defines no meaning for its values.
         */
        private int status;

        private int todayTopicCount;

        private int topicCount;

        /**
         * Copies all nine fields in one pass. A null json throws NullPointerException, and since
         * there is no other constructor, every item starts from a JSON record.
         */
        public ClubItemModel(ClubListJsonData json) {
            this.clubId = json.getClubId();
            this.desc = json.getDesc();
            this.joinable = json.isJoinable();
            this.logoUrl = json.getLogoUrl();
            this.memberCount = json.getMemberCount();
            this.name = json.getName();
            this.status = json.getStatus();
            this.todayTopicCount = json.getTodayTopicCount();
            this.topicCount = json.getTopicCount();
        }

        public long getClubId() {
            return clubId;
        }

        public void setClubId(long clubId) {
            this.clubId = clubId;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isJoinable() {
            return joinable;
        }

        public void setJoinable(boolean joinable) {
            this.joinable = joinable;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTodayTopicCount() {
            return todayTopicCount;
        }

        public void setTodayTopicCount(int todayTopicCount) {
            this.todayTopicCount = todayTopicCount;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public void setTopicCount(int topicCount) {
            this.topicCount = topicCount;
        }

    }

}
