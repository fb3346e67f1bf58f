/*
 * Holds a user's id, nickname, avatar and city as plain serializable fields, filled either through
 * the setters after the empty constructor or copied once from an AuthUser.
 */
package cn.callalin.android.user.data;

import java.io.Serializable;

import cn.callalin.android.account.data.AuthUser;

/**
 * The user a profile page shows: id, name, avatar and city.
 */
public class UserInfo implements Serializable {
    private String callalinId;
    private String nickname;
    private String avatar;
    private String cityName;

    /**
     * Kept beside the copying constructor so the object can still be built empty and filled
     * through the setters.
     */
    public UserInfo() {
    }

    /**
     * Copies the four fields from the AuthUser; a null AuthUser leaves every field null instead of
     * throwing.
     */
    public UserInfo(AuthUser authUser) {
        if (authUser != null) {
            this.callalinId = authUser.getCallalinId();
            this.nickname = authUser.getNickname();
            this.avatar = authUser.getAvatar();
            this.cityName = authUser.getCityName();
        }
    }

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
