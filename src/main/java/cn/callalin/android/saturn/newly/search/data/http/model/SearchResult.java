/*
 * Holds one search response as five separate lists: clubs, tags, topics, wenda items and users.
 * Both topicList and wendaList use TopicListJsonData. Each field stays null until its setter is
 * called, and setters store the passed list reference as is. Java serialization of an instance
 * succeeds only if the list implementations and their elements are serializable too.
 */
package cn.callalin.android.saturn.newly.search.data.http.model;

import cn.callalin.android.saturn.api.data.list.UserListJsonData;
import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable{
    private List<ClubListJsonData> clubList;
    private List<TagDetailJsonData> tagList;
    private List<TopicListJsonData> topicList;
    private List<TopicListJsonData> wendaList;
    private List<UserListJsonData> userList;

    public List<ClubListJsonData> getClubList() {
        return clubList;
    }

    public void setClubList( List<ClubListJsonData> clubList) {
        this.clubList = clubList;
    }

    public List<TagDetailJsonData> getTagList() {
        return tagList;
    }

    public void setTagList( List<TagDetailJsonData> tagList) {
        this.tagList = tagList;
    }

    public List<TopicListJsonData> getTopicList() {
        return topicList;
    }

    public void setTopicList( List<TopicListJsonData> topicList) {
        this.topicList = topicList;
    }

    public List<TopicListJsonData> getWendaList() {
        return wendaList;
    }

    public void setWendaList( List<TopicListJsonData> wendaList) {
        this.wendaList = wendaList;
    }

    public List<UserListJsonData> getUserList() {
        return userList;
    }

    public void setUserList( List<UserListJsonData> userList) {
        this.userList = userList;
    }
}
