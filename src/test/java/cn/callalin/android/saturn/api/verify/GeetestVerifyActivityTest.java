/*
 * VerifyTask for VERIFY_GEETEST starts the captcha page with a URL carrying reqId. The page
 * fetches a challenge from the stub server and shows a CaptchaDialog. The test clicks inside the
 * dialog to solve it and then waits for the page to finish. Finishing shows a success toast, and
 * the server's "community.captchas" list records the check as verified. A page opened with an
 * empty intent finishes itself.
 */
package cn.callalin.android.saturn.api.verify;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinApplication;
import cn.captcha.sdk.dialog.CaptchaDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The captcha check of an error action: the request's captcha is shown, the solved one is checked
 * and the page closes; a request without id closes it too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class GeetestVerifyActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheCaptchaAndChecksIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // reqId r1 in the URL is the request the captcha belongs to, and the expected challenge
        // below carries it.
        new VerifyTask(ErrorAction.VERIFY_GEETEST).start(host, ErrorAction.VERIFY_GEETEST.url + "?reqId=r1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        final GeetestVerifyActivity page = Robolectric.buildActivity(GeetestVerifyActivity.class, intent).setup().get();
        // The dialog appears only after the asynchronous fetch, so the test polls for it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof CaptchaDialog;
            }
        });
        CaptchaDialog captcha = (CaptchaDialog) ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing());
        assertEquals("challenge-r1-1", captcha.getChallenge());

        Dialog dialog = captcha;
        // The content view's first child holds the captcha UI, and the click on its second child
        // solves it, so this depends on the dialog's layout.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(1).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        List<Object> captchas = server.server().list("community.captchas");
        // The first recorded captcha is marked verified by the check the page sent.
        assertEquals(Boolean.TRUE, ((Map<?, ?>) captchas.get(0)).get("verified"));
    }

    @Test
    public void aRequestWithoutIdCloses() throws Exception {
        // An empty intent has no reqId, so the page finishes without showing any captcha.
        final GeetestVerifyActivity page = Robolectric.buildActivity(GeetestVerifyActivity.class, new Intent()).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
    }
}
