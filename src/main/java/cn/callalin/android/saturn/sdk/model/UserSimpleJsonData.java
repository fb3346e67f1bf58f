/*
 * Serializable user card for topics and replies, either filled field by field or built for the
 * logged-in user from an AuthUser and a UserJsonData profile. That second constructor takes the id
 * from the account and everything else from the profile, and it wraps each car certificate in a
 * CarCertificateSimpleJsonData. It never sets identity or carCertificateStatus, which keep their
 * defaults until a setter runs.
 */
package cn.callalin.android.saturn.sdk.model;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.sdk.data.UserJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The author or a user of the community, as shown beside a topic or a reply.
 */
public class UserSimpleJsonData implements Serializable {

    private String userId;
    private String name;
    private String avatar;
    private String avatarWidgetUrl;
    /**
     * Left at 0 by the profile constructor; only setIdentity changes it.
     */
    private int identity;
    private int businessIdentity;
    private int medalCount;
    private List<SimpleMedalJsonData> medalList;
    private List<CarCertificateSimpleJsonData> carCertificateList;
    /**
     * Not derived from carCertificateList; stays 0 unless setCarCertificateStatus is called.
     */
    private int carCertificateStatus;

    /**
     * Leaves every field null or 0 for setters to fill.
     */
    public UserSimpleJsonData() {
    }

    /** The logged-in user (id) with the profile the server gave for them. */
    public UserSimpleJsonData(AuthUser authUser, UserJsonData userJsonData) {
        this.userId = authUser.getCallalinId();
        this.name = userJsonData.getName();
        this.avatar = userJsonData.getAvatar();
        this.avatarWidgetUrl = userJsonData.getAvatarWidgetUrl();
        // medalCount comes from the profile's getJiakaoMedalCount, not from the size of medalList,
        // so the two can differ.
        this.medalCount = userJsonData.getJiakaoMedalCount();
        // Stored as the profile returned it, with no copy made here.
        this.medalList = userJsonData.getMedalList();
        this.businessIdentity = userJsonData.getBusinessIdentity();
        // When the profile has no list, carCertificateList stays null rather than empty, so
        // readers must check for null.
        if (userJsonData.getCarCertificateList() != null) {
            this.carCertificateList = new ArrayList<>();
            // Entries are converted one by one and keep the profile's order.
            for (CarVerifyListJsonData carVerify : userJsonData.getCarCertificateList()) {
                this.carCertificateList.add(new CarCertificateSimpleJsonData(carVerify));
            }
        }
    }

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

    public String getAvatarWidgetUrl() {
        return avatarWidgetUrl;
    }

    public void setAvatarWidgetUrl(String avatarWidgetUrl) {
        this.avatarWidgetUrl = avatarWidgetUrl;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getBusinessIdentity() {
        return businessIdentity;
    }

    public void setBusinessIdentity(int businessIdentity) {
        this.businessIdentity = businessIdentity;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public List<SimpleMedalJsonData> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<SimpleMedalJsonData> medalList) {
        this.medalList = medalList;
    }

    public List<CarCertificateSimpleJsonData> getCarCertificateList() {
        return carCertificateList;
    }

    public void setCarCertificateList(List<CarCertificateSimpleJsonData> carCertificateList) {
        this.carCertificateList = carCertificateList;
    }

    public int getCarCertificateStatus() {
        return carCertificateStatus;
    }

    public void setCarCertificateStatus(int carCertificateStatus) {
        this.carCertificateStatus = carCertificateStatus;
    }
}
