/*
 * Display data for a user name row: identity values, medals, car certificates, an avatar widget
 * URL and display flags. It can be filled through setters or, in part, built from a UserJsonData.
 * Car verification entries are turned into simpler certificate objects when they are set.
 */
package cn.callalin.android.saturn.manager;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.model.SaturnModel;
import cn.callalin.android.saturn.sdk.data.UserJsonData;
import cn.callalin.android.saturn.sdk.model.CarCertificateSimpleJsonData;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;
import cn.callalin.android.saturn.sdk.model.SimpleMedalJsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the fields set through setters or the UserJsonData constructor carry data; the no-arg
 * constructor leaves every field at its default.
 */
public class UserNameModel implements SaturnModel {

    private int userIdentity;
    private String name;
    private String userId;
    private boolean topicDetail;

    private int iconStartIndex;

    // 是否显示企业身份
    private boolean showBusinessIdentity = true;

    private String avatarWidgetUrl;

    /**
     * Starts at Integer.MAX_VALUE, so no cap applies until a caller sets one; this class never
     * reads it.
     */
    private int maxSaturnMedalCount = Integer.MAX_VALUE;
    private int medalCount;
    private List<SimpleMedalJsonData> medalList;
    private List<CarCertificateSimpleJsonData> carCertificateList;
    private boolean jiaxiaoCoach;
    private int businessIdentity;

    public UserNameModel() {
    }

    public int getBusinessIdentity() {
        return businessIdentity;
    }

    public void setBusinessIdentity(int businessIdentity) {
        this.businessIdentity = businessIdentity;
    }

    /**
     * Copies only the car certificates, the medal count (taken from getJiakaoMedalCount), the
     * medal list reference, the avatar widget URL and the business identity. name, userId and
     * userIdentity keep their defaults (null, null, 0).
     */
    public UserNameModel(UserJsonData userJsonData) {
        setCarVerifyList(userJsonData.getCarCertificateList());
        medalCount = userJsonData.getJiakaoMedalCount();
        medalList = userJsonData.getMedalList();
        avatarWidgetUrl = userJsonData.getAvatarWidgetUrl();
        businessIdentity = userJsonData.getBusinessIdentity();
    }

    public int getMaxSaturnMedalCount() {
        return maxSaturnMedalCount;
    }

    public void setMaxSaturnMedalCount(int maxSaturnMedalCount) {
        this.maxSaturnMedalCount = maxSaturnMedalCount;
    }

    public String getAvatarWidgetUrl() {
        return avatarWidgetUrl;
    }

    public void setAvatarWidgetUrl(String avatarWidgetUrl) {
        this.avatarWidgetUrl = avatarWidgetUrl;
    }

    public boolean isShowBusinessIdentity() {
        return showBusinessIdentity;
    }

    public void setShowBusinessIdentity(boolean showBusinessIdentity) {
        this.showBusinessIdentity = showBusinessIdentity;
    }

    public boolean isTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(boolean topicDetail) {
        this.topicDetail = topicDetail;
    }

    public List<SimpleMedalJsonData> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<SimpleMedalJsonData> medalList) {
        this.medalList = medalList;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CarCertificateSimpleJsonData> getCarCertificateList() {
        return carCertificateList;
    }

    public void setCarCertificateList(List<CarCertificateSimpleJsonData> carCertificateList) {
        this.carCertificateList = carCertificateList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIconStartIndex(int iconStartIndex) {
        this.iconStartIndex = iconStartIndex;
    }

    public int getIconStartIndex() {
        return iconStartIndex;
    }

    /**
     * Always replaces the field with a new list, converting each entry, so null or empty input
     * gives an empty list rather than null. setCarCertificateList, by contrast, stores whatever
     * list it receives, null included.
     */
    public void setCarVerifyList(List<CarVerifyListJsonData> list) {
        carCertificateList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (CarVerifyListJsonData carVerify : list) {
                carCertificateList.add(new CarCertificateSimpleJsonData(carVerify));
            }
        }
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }
}
