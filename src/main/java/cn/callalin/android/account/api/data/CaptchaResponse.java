/*
 * Carries a captcha's id and image address from the server's answer to the screen that shows it.
 * PopupCaptchaResponse extends it with a title.
 */
package cn.callalin.android.account.api.data;

import java.io.Serializable;

/**
 * A captcha the server made: its id and the address of its image.
 */
public class CaptchaResponse implements Serializable {
    private String captchaId;
    private String captchaUrl;

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public void setCaptchaUrl(String captchaUrl) {
        this.captchaUrl = captchaUrl;
    }
}
