/*
 * Serializable holder the host app fills and returns through SchoolProvider: a school code, name,
 * city name and logo, the id of the community tag tied to the school, and two counters. It only
 * stores values; nothing here looks a school or a tag up.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * A driving school and its tag in the community.
 */
public class SchoolInfo implements Serializable {

    private String schoolCode;
    private String name;
    private String cityName;
    private String logo;
    /**
     * A long tag id, the same kind of id that TagDetailJsonData compares by; 0 when never set.
     */
    private long tagId;
    /**
     * Counts default to 0 and are not checked for sign.
     */
    private int topicCount;
    private int userCount;

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
