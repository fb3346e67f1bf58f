/*
 * Serializable holder for a login answer. Its getters and setters only read and write the fields,
 * with no checks, so any field the answer lacks stays null.
 */
package cn.callalin.android.account.api.data;

import java.io.Serializable;

/**
 * The user the server logged in: account id, session token, phone, nickname, avatar and city.
 */
public class UserInfoResponse implements Serializable {
    private String callalinId;
    /**
     * The token the server knows the session by; AuthUser keeps a field of the same name for it.
     */
    private String authToken;
    private String phone;
    private String nickname;
    private String avatar;
    /**
     * Only the city's name comes back here, while AuthUser and UpdateUserInfo also carry a
     * cityCode.
     */
    private String cityName;

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
