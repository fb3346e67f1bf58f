/*
 * A serializable bag of profile fields, filled through its setters; nothing is computed or
 * checked. Strings and lists are null and counts are 0 until set, so readers of medalList or
 * carCertificateList must allow for null. The certificate entries are the same type that
 * CarCertificateSimpleJsonData copies from.
 */
package cn.callalin.android.saturn.sdk.data;

import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;
import cn.callalin.android.saturn.sdk.model.SimpleMedalJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * A user's community profile as the server gives it: name, avatar and its widget, medals, car
 * certificates and business identity.
 */
public class UserJsonData implements Serializable {
    /**
     * The user id is a String here, unlike the long ids used for topics and comments.
     */
    private String userId;
    private String name;
    private String avatar;
    private String avatarWidgetUrl;
    /**
     * This count is kept apart from medalList, and nothing here keeps the two in step.
     */
    private int jiakaoMedalCount;
    private List<SimpleMedalJsonData> medalList;
    private List<CarVerifyListJsonData> carCertificateList;
    /**
     * An int code; its values are not defined in this class.
     */
    private int businessIdentity;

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

    public int getJiakaoMedalCount() {
        return jiakaoMedalCount;
    }

    public void setJiakaoMedalCount(int jiakaoMedalCount) {
        this.jiakaoMedalCount = jiakaoMedalCount;
    }

    public List<SimpleMedalJsonData> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<SimpleMedalJsonData> medalList) {
        this.medalList = medalList;
    }

    public List<CarVerifyListJsonData> getCarCertificateList() {
        return carCertificateList;
    }

    public void setCarCertificateList(List<CarVerifyListJsonData> carCertificateList) {
        this.carCertificateList = carCertificateList;
    }

    public int getBusinessIdentity() {
        return businessIdentity;
    }

    public void setBusinessIdentity(int businessIdentity) {
        this.businessIdentity = businessIdentity;
    }
}
