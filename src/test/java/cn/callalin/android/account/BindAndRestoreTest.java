/*
 * Walks two multi-step account screens against a stub server: binding a third-party open id to a
 * phone, and resetting a password through captcha, SMS and a new password. Each step replaces the
 * view in the screen's container, so waitFor polls until the container holds a different view,
 * while the stub server's lists (users, captchas, sms) supply the codes to type and receive the
 * saved results. Input the screen checks locally fails at once with a toast, so no wait is needed
 * there.
 */
package cn.callalin.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.bind.account.activity.BindPhoneActivity;
import cn.callalin.android.account.bind.account.activity.RestorePasswordActivity;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.EncryptUtils;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServerRule;

/**
 * Binding a third-party account to a phone (a new phone, then one bound already) and the password
 * recovery it links to: captcha, SMS code, new password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class BindAndRestoreTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Checks once, then runs up to 200 rounds of a 20 ms real sleep plus 20 ms of main-looper
     * time, about four seconds in all, and fails the test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /**
     * The named field of the newest entry in a stub server list, such as the last captcha or SMS
     * code sent.
     */
    private String last(String list, String key) {
        List<Object> items = server.server().list(list);
        return ((JSONObject) items.get(items.size() - 1)).getString(key);
    }

    /** The step view shown in the screen's container. */
    private static View step(Activity activity) {
        // Every step replaces child 0, so a new reference here means the screen moved on.
        return ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    private static void type(View step, int id, String text) {
        ((EditText) step.findViewById(id)).setText(text);
    }

    private BindPhoneActivity openBind(String openId) {
        // The extra keys are spelled as the activity reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("bind_phone_open_id", openId).putExtra("bind_pnone_account_type", AccountType.Wechat);
        return Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
    }

    @Test
    public void aNewPhoneIsBoundWithAPassword() throws Exception {
        final BindPhoneActivity bind = openBind("wx-1");
        final View one = step(bind);
        type(one, R.id.edit_text, "12345");
        one.findViewById(R.id.btn_next).performClick();
        // Five digits fail the phone check locally, so the toast is there at once.
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());

        type(one, R.id.edit_text, "13800000021");
        one.findViewById(R.id.btn_next).performClick();
        waitFor(() -> step(bind) != one);
        View two = step(bind);
        // A phone with no account yet hides the lost-password link.
        assertEquals(View.GONE, two.findViewById(R.id.lost_password_text).getVisibility());
        type(two, R.id.edit_text, "12345");
        two.findViewById(R.id.btn_bind).performClick();
        // Five characters are under the six-character minimum.
        assertEquals("密码长度为6~16位", ShadowToast.getTextOfLatestToast());
        type(two, R.id.edit_text, "secret1");
        two.findViewById(R.id.btn_bind).performClick();
        // A successful bind finishes the screen with RESULT_OK and stores a user holding the open
        // id and the encrypted password.
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        JSONObject user = (JSONObject) server.server().list("users").get(0);
        assertEquals("wx-1", user.getString("weixin"));
        assertEquals(EncryptUtils.encrypt("secret1"), user.getString("password"));

        // the phone is bound now: the second binding asks for its password and offers recovery
        final BindPhoneActivity again = openBind("wx-2");
        final View first = step(again);
        type(first, R.id.edit_text, "13800000021");
        first.findViewById(R.id.btn_next).performClick();
        waitFor(() -> step(again) != first);
        View second = step(again);
        // The phone now has a user, so the password step offers recovery.
        assertEquals(View.VISIBLE, second.findViewById(R.id.lost_password_text).getVisibility());
        type(second, R.id.edit_text, "wrong-password");
        second.findViewById(R.id.btn_bind).performClick();
        // A wrong password leaves the screen open with an error toast.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // Back from the second step returns to the first step's view itself.
        again.onBackPressed();
        assertEquals(first, step(again));
    }

    @Test
    public void aPasswordIsResetThroughCaptchaAndSms() throws Exception {
        // The user is seeded straight into the server's list; the final assertion reads the same
        // object, so the reset is seen there.
        JSONObject user = new JSONObject();
        user.put("callalinId", "u1");
        user.put("phone", "13800000031");
        user.put("password", EncryptUtils.encrypt("old-password"));
        server.server().list("users").add(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestorePasswordActivity.class)
                .putExtra("restore_password_account_number", "13800000031");
        final RestorePasswordActivity restore = Robolectric.buildActivity(RestorePasswordActivity.class, intent).setup().get();
        // the page keeps the captcha's id once the server's answer has reached it
        final Field captchaId = RestorePasswordActivity.class.getDeclaredField("captchaId");
        captchaId.setAccessible(true);
        // Any reflective access failure fails the test instead of counting as not yet set.
        waitFor(() -> {
            try {
                return captchaId.get(restore) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        final View one = step(restore);
        one.findViewById(R.id.btn_comfirm).performClick();
        // An empty captcha is rejected locally.
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        // The code is read back from the captcha the server recorded.
        type(one, R.id.captcha_edit_text, last("captchas", "code"));
        one.findViewById(R.id.btn_comfirm).performClick();
        // Waits for both the next step and a recorded SMS, because the SMS code is needed next.
        waitFor(() -> step(restore) != one && !server.server().list("sms").isEmpty());
        final View two = step(restore);
        // The number is masked to its first and last three digits.
        assertEquals("138****031", ((TextView) two.findViewById(R.id.phone_number_text)).getText().toString());
        type(two, R.id.message_edit_text, last("sms", "code"));
        two.findViewById(R.id.btn_comfirm).performClick();
        waitFor(() -> step(restore) != two);
        View three = step(restore);
        type(three, R.id.passowrd_edit_text, "new-password");
        three.findViewById(R.id.btn_comfirm).performClick();
        waitFor(restore::isFinishing);
        assertEquals(EncryptUtils.encrypt("new-password"), user.getString("password"));
    }
}
