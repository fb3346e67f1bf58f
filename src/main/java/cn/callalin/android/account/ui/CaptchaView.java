/*
 * A horizontal LinearLayout that inflates its captcha layout into itself and keeps the answer
 * field and image found there. CaptchaHelper reaches both through the getters to clear and read
 * the answer, to load the image and to hang its tap listener on the image.
 */
package cn.callalin.android.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.framework.core.R;

/**
 * A captcha row of a form: the answer input and the captcha image (tapped for a new one).
 */
public class CaptchaView extends LinearLayout {
    private EditText input;
    private ImageView image;

    /**
     * XML-inflation constructor only; if the layout lacks captcha_input or captcha_view, the
     * matching getter returns null.
     */
    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.account__view_captcha, this);
        input = (EditText) findViewById(R.id.captcha_input);
        image = (ImageView) findViewById(R.id.captcha_view);
    }

    public EditText getInput() {
        return input;
    }

    public ImageView getImage() {
        return image;
    }
}
