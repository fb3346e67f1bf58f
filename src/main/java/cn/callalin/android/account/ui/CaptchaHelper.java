/*
 * Couples a CaptchaView to the captcha API. A CaptchaModel must be set first, because every
 * refresh reads its address, whether the refresh comes from setCaptchaModel or from a tap on the
 * image. A refresh fetches a CaptchaResponse in the background through ApiExecutor. On success it
 * stores the response, clears the typed answer and loads the new image. At submit time a form
 * reads getCaptchaId and getCaptchaCode together.
 */
package cn.callalin.android.account.ui;

import android.view.View;

import cn.callalin.android.account.api.CaptchaApi;
import cn.callalin.android.account.api.data.CaptchaResponse;
import cn.callalin.android.account.data.CaptchaModel;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.ImageLoaderUtils;

/**
 * Runs a form's {@link CaptchaView}: fetches a captcha from the model's address and shows its
 * image (again on a tap), and gives the captcha's id and the typed answer to the form's request.
 */
public class CaptchaHelper {
    private final CaptchaView captchaView;
    private CaptchaModel captchaModel;
    /**
     * The last captcha fetched; null until the first fetch succeeds, and left unchanged when a
     * later fetch fails.
     */
    private CaptchaResponse captcha;

    public CaptchaHelper(CaptchaView captchaView) {
        this.captchaView = captchaView;
        captchaView.getImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    public void setCaptchaModel(CaptchaModel captchaModel) {
        this.captchaModel = captchaModel;
        refresh();
    }

    public void refresh() {
        // The address is read on the calling thread, before the background request starts.
        final String url = captchaModel.getUrl();
        ApiExecutor.execute(new ApiCallback<CaptchaResponse>() {
            @Override
            public CaptchaResponse request() throws Exception {
                return new CaptchaApi().requestCaptcha(url);
            }

            @Override
            public void onApiSuccess(CaptchaResponse data) {
                captcha = data;
                // The old answer was typed against the old image, so it is cleared along with it.
                captchaView.getInput().setText("");
                ImageLoaderUtils.getImageLoader().displayImage(data.getCaptchaUrl(), captchaView.getImage());
            }
        });
    }

    public String getCaptchaId() {
        return captcha == null ? null : captcha.getCaptchaId();
    }

    public String getCaptchaCode() {
        return captchaView.getInput().getText().toString();
    }
}
