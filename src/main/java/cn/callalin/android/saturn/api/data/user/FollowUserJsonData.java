/*
 * Bean for a user row in follow lists. It is also the base of TopicZanListJsonData, so a row in a
 * topic's like list has exactly these fields. It holds id, nickname, avatar and car certificate
 * data behind plain accessors.
 */
package cn.callalin.android.saturn.api.data.user;

import cn.callalin.android.saturn.sdk.model.CarCertificateSimpleJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * A user in a list of followed users: who, with the user's car certificates.
 */
public class FollowUserJsonData implements Serializable {

    /**
     * A String id, as in UserListJsonData.
     */
    private String userId;
    private String nickname;
    private String avatar;
    /**
     * carCertificateStatus is a raw int and carCertificateList is a list; nothing here keeps them
     * consistent, so a status can come with a null or empty list.
     */
    private int carCertificateStatus;
    private List<CarCertificateSimpleJsonData> carCertificateList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getCarCertificateStatus() {
        return carCertificateStatus;
    }

    public void setCarCertificateStatus(int carCertificateStatus) {
        this.carCertificateStatus = carCertificateStatus;
    }

    public List<CarCertificateSimpleJsonData> getCarCertificateList() {
        return carCertificateList;
    }

    public void setCarCertificateList(List<CarCertificateSimpleJsonData> carCertificateList) {
        this.carCertificateList = carCertificateList;
    }
}
