/*
 * Serializable holder for the answers of two SSO steps. Either field stays null if the answer
 * leaves it out.
 */
package cn.callalin.android.account.api.data;

import java.io.Serializable;

/**
 * An SSO step's answer: the session of a checked password, then the SSO token of the login.
 */
public class CommonResponse implements Serializable {
    private String sessionId;
    private String ssoToken;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }
}
