/*
 * A mutable bean of five strings, each null until set, with a getter and a setter over each public
 * field. Being Serializable, the whole object, password included, goes with it wherever it is
 * passed.
 */
package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * What the 122 login sends: account (ID number), password, captcha, session cookie and city.
 */
public class Login122Model implements Serializable {
    public String userId;
    public String password;
    public String captcha;
    public String cookie;
    public String cityCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
