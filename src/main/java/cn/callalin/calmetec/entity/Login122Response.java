/*
 * Only getters are offered, but the fields are public, so they can still be written directly.
 */
package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * The 122 login's answer: success with the logged-in cookie, or the reason it failed.
 */
public class Login122Response implements Serializable {
    public boolean succ;
    public String cookie;
    public String message;

    public boolean isSucc() {
        return succ;
    }

    public String getCookie() {
        return cookie;
    }

    public String getMessage() {
        return message;
    }
}
