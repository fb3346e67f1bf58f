/*
 * Serializable record of the logged-in user that combines the login fields of UserInfoResponse
 * with the profile fields of UpdateUserInfo. Every accessor only reads or writes a field, with no
 * checks and no copies.
 */
package cn.callalin.android.account.data;

import cn.callalin.android.account.api.data.Gender;

import java.io.Serializable;

/**
 * The logged-in user: the account id, the token the server knows the session by, the phone number
 * and the user's city; the profile (nickname, avatar, birthday, gender, description, bound WeChat
 * account) as the server last answered it.
 */
public class AuthUser implements Serializable {
    private String callalinId;
    /**
     * Mirrors UserInfoResponse.authToken; nothing here checks that it is set.
     */
    private String authToken;
    private String phone;
    private String cityName;
    /**
     * UserInfoResponse has no cityCode, so a login answer alone cannot fill this field; it matches
     * the field that UpdateUserInfo sends.
     */
    private String cityCode;
    private String nickname;
    private String avatar;
    private String birthday;
    /**
     * A Gender enum here, while ThirdLoginRequest carries the platform's gender as a plain string.
     */
    private Gender gender;
    private String description;
    /**
     * The bound WeChat account, matching UpdateUserInfo's field of the same type; it stays null
     * until it is set.
     */
    private WeChatUserEntity weChatUserEntity;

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

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public WeChatUserEntity getWeChatUserEntity() {
        return weChatUserEntity;
    }

    /**
     * Stores the reference as given, so later changes to that entity show here too.
     */
    public void setWeChatUserEntity(WeChatUserEntity weChatUserEntity) {
        this.weChatUserEntity = weChatUserEntity;
    }
}
