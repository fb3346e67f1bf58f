/*
 * A plain Serializable bean of three strings with getters and setters. Nothing is validated, and
 * any field may stay null.
 */
package cn.callalin.android.saturn.api.data;

import java.io.Serializable;

/**
 * The driving school of a user.
 */
public class SchoolInfoJsonData implements Serializable {

    /**
     * schoolCode is a String here, though TopicApi's list filter takes a school code as a long.
     */
    private String schoolCode;
    private String name;
    private String cityName;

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
}
