/*
 * Bean for one user row in a search result: id, name, avatar and the viewer's follow status.
 */
package cn.callalin.android.saturn.api.data.list;

import java.io.Serializable;

/**
 * A user in a list of users (search results): who, and whether the current user follows them.
 */
public class UserListJsonData implements Serializable {

    /**
     * userId is a String, unlike the long ids used for topics and comments.
     */
    private String userId;
    private String name;
    private String avatar;
    /**
     * Follow status as a raw int code with no mapping in this class; 0 until set.
     */
    private int followStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
