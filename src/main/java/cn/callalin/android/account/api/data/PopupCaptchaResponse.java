/*
 * Adds only a title to the captcha id and image address it inherits from CaptchaResponse.
 */
package cn.callalin.android.account.api.data;

/**
 * A captcha shown in the popup captcha screen, with the title the popup shows.
 */
public class PopupCaptchaResponse extends CaptchaResponse {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
