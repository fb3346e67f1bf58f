/*
 * Serializable holder for the server's answer to an SMS code request, read and written only
 * through its getters and setters.
 */
package cn.callalin.android.account.api.data;

import java.io.Serializable;

/**
 * An SMS code the server sent: its id, the phone it went to, the seconds before another may be asked for, and whether the account is checked.
 */
public class CheckSmsResponse implements Serializable {
    private String smsId;
    private String phone;
    /**
     * This is an int, so an answer without it leaves 0, which means no wait before another code
     * may be asked for.
     */
    private int restSeconds;
    /**
     * Stays null when the answer carries no checkType.
     */
    private CheckType checkType;

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRestSeconds() {
        return restSeconds;
    }

    public void setRestSeconds(int restSeconds) {
        this.restSeconds = restSeconds;
    }

    public CheckType getCheckType() {
        return checkType;
    }

    public void setCheckType(CheckType checkType) {
        this.checkType = checkType;
    }
}
