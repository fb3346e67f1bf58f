/*
 * Six texts read through plain getters, each null when it is not set.
 */
package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * Texts of the 122 login dialog, from the remote config.
 */
public class LoginDialogTextConfig implements Serializable {
    public String title;
    public String verifyCode;
    public String idCode;
    public String password;
    public String button;
    public String bottomNote;

    public String getTitle() {
        return title;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getPassword() {
        return password;
    }

    public String getButton() {
        return button;
    }

    public String getBottomNote() {
        return bottomNote;
    }

    @Override
    public String toString() {
        // Shows only title and button, leaving the other four texts out of logs and debug output.
        return "LoginDialogTextConfig{title=" + title + ", button=" + button + "}";
    }
}
