/*
 * Holds the one address a screen gives CaptchaHelper, which reads it on every refresh to fetch a
 * new captcha.
 */
package cn.callalin.android.account.data;

/**
 * Where a screen's captcha comes from: the server address that makes a new one.
 */
public class CaptchaModel {
    private final String url;

    public CaptchaModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
