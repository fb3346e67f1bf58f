/*
 * Carries one captcha answer. image is transient, so it is dropped when the object is serialized
 * and comes back null, while the Base64 text in captchaImage survives.
 */
package cn.callalin.calmetec.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A captcha of the 122 login: the session cookie, the image (Base64, decoded into image), and
 * whether the server reads it by itself (auto coding: no input needed).
 */
public class Captcha122Model implements Serializable {
    public String cookie;
    public String captchaImage;
    public boolean autoCoding;
    public transient Bitmap image;

    public String getCookie() {
        return cookie;
    }

    public String getCaptchaImage() {
        return captchaImage;
    }

    public boolean isAutoCoding() {
        return autoCoding;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
