package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * The author or a user of the community, as shown beside a topic or a reply.
 */
public class UserSimpleJsonData implements Serializable {

    private String userId;
    private String name;
    private String avatar;
    private String avatarWidgetUrl;
    private int identity;
    private String businessIdentity;
    private int medalCount;
    private List<SimpleMedalJsonData> medalList;
    private List<CarCertificateSimpleJsonData> carCertificateList;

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

    public String getBusinessIdentity() {
        return businessIdentity;
    }

    public void setBusinessIdentity(String businessIdentity) {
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
}
