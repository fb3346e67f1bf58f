/*
 * Runs the account screens end to end under Robolectric against a stub server. It covers SMS login
 * through a popup image captcha, a wrong-captcha retry, a phone change via the validation screen,
 * a two-step SSO login, the standalone popup captcha and a new user's nickname. Each test launches
 * activities from the intents the code under test fires, types into fields, clicks and reads the
 * codes the server recorded. Server answers arrive asynchronously, so waitFor polls a condition
 * while advancing the main looper. The AccountManager singleton carries the logged-in user from
 * step to step.
 */
package cn.callalin.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.activity.ChangePhoneActivity;
import cn.callalin.android.account.activity.ChangeUserNameActivity;
import cn.callalin.android.account.activity.PopupCaptchaActivity;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.activity.LoginSSOActivity;
import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.activity.PopupCaptchaLoginActivity;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.ui.CaptchaHelper;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.framework.core.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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
 * The SMS login as the app opens it (AccountManager.login): a captcha, a code sent to the phone,
 * the login; and the phone change of a logged-in user through the validation screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class LoginSmsTest {

    /**
     * Stub server rule; its list(name) exposes the records it keeps per kind, such as captchas,
     * sms, users and ssoSessions, which tests both seed users into and read codes from.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Polls up to 1000 times at 20 ms each, about 20 seconds. Each round sleeps in real time so
     * background work can finish, then idles the paused main looper by the same 20 ms so posted
     * callbacks run. The condition is checked once before any wait, so an already true condition
     * costs nothing.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            met = condition.getAsBoolean();
        }
        // Fails the test if the condition was still false after the last poll.
        assertTrue(met);
    }

    /**
     * Reads a field from the newest record in a server list; on an empty list get(size - 1)
     * throws, so call it only after the server has issued something of that kind.
     */
    private String last(String list, String key) {
        List<Object> items = server.server().list(list);
        return ((JSONObject) items.get(items.size() - 1)).getString(key);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aPhoneLogsInWithTheCodeItGets() throws Exception {
        // Robolectric records but does not launch started activities, so the login intent is taken
        // from the application's started-activity queue and launched by hand.
        AccountManager.getInstance().login(RuntimeEnvironment.getApplication(), CheckType.TRUE, "test");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final LoginSmsActivity login = Robolectric.buildActivity(LoginSmsActivity.class, open).setup().get();

        // Checks run in this order: with no phone, resend toasts for the number, and OK without a
        // requested code toasts that a code must be asked for first.
        login.findViewById(R.id.btn_resend_input).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btn_ok).performClick();
        assertEquals("请先请求验证码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.username_input, "13800000001");
        login.findViewById(R.id.btn_resend_input).performClick();
        final Intent[] captchaIntent = new Intent[1];
        // The captcha popup may open only after a server round trip, so the test polls the login
        // screen's started-activity queue; the array carries the captured intent out of the
        // lambda.
        waitFor(() -> (captchaIntent[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(PopupCaptchaLoginActivity.class.getName(), captchaIntent[0].getComponent().getClassName());

        final PopupCaptchaLoginActivity captcha = Robolectric.buildActivity(PopupCaptchaLoginActivity.class, captchaIntent[0]).setup().get();
        assertEquals("请输入图片中的字符", ((TextView) captcha.findViewById(R.id.title)).getText().toString());
        // The right answer is read back from the server's newest captcha record rather than from
        // the image.
        type(captcha, R.id.captcha_input, last("captchas", "code"));
        captcha.findViewById(R.id.btn_ok).performClick();
        waitFor(captcha::isFinishing);
        // The popup finishes with result code 9, which is passed on unchanged below.
        assertEquals(9, shadowOf(captcha).getResultCode());

        // Results are not delivered between activities here, so the popup's result is handed to
        // the login screen by hand. Afterwards the resend button is disabled and shows a 60-second
        // countdown.
        shadowOf(login).receiveResult(captchaIntent[0], 9, shadowOf(captcha).getResultIntent());
        Button resend = login.findViewById(R.id.btn_resend_input);
        assertFalse(resend.isEnabled());
        assertEquals("60秒后重试", resend.getText().toString());

        // The SMS code comes from the server's newest sms record. Success finishes with RESULT_OK
        // and leaves the current user with the typed phone and the server's nickname.
        type(login, R.id.code_input, last("sms", "code"));
        login.findViewById(R.id.btn_ok).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13800000001", AccountManager.getInstance().getCurrentUser().getPhone());
        assertEquals(last("users", "nickname"), AccountManager.getInstance().getCurrentUser().getNickname());
    }

    @Test
    public void aWrongCaptchaBringsANewCodeWithTheServersMessageAndTheNewCodeLogsIn() throws Exception {
        AccountManager.getInstance().login(RuntimeEnvironment.getApplication(), CheckType.TRUE, "test");
        final LoginSmsActivity login = Robolectric.buildActivity(LoginSmsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // A six-digit number is rejected synchronously with the invalid-number toast, before
        // anything is sent.
        type(login, R.id.username_input, "138000");
        login.findViewById(R.id.btn_resend_input).performClick();
        assertEquals("请输入合法的手机号码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.username_input, "13800000002");
        login.findViewById(R.id.btn_resend_input).performClick();
        final Intent[] captchaIntent = new Intent[1];
        waitFor(() -> (captchaIntent[0] = shadowOf(login).getNextStartedActivity()) != null);
        final PopupCaptchaLoginActivity captcha = Robolectric.buildActivity(PopupCaptchaLoginActivity.class, captchaIntent[0]).setup().get();
        final TextView title = captcha.findViewById(R.id.title);
        final View progress = captcha.findViewById(R.id.progress_view);
        // Waits until the first image load has ended before answering.
        waitFor(() -> progress.getVisibility() == View.GONE);
        type(captcha, R.id.captcha_input, "wrong");
        captcha.findViewById(R.id.btn_ok).performClick();
        // A wrong answer keeps the popup open, shows the error title and clears the input. It
        // sends no SMS and logs no one in.
        waitFor(() -> title.getText().toString().equals("验证码错误，请重新输入"));
        assertFalse(captcha.isFinishing());
        assertEquals("", ((EditText) captcha.findViewById(R.id.captcha_input)).getText().toString());
        assertTrue(server.server().list("sms").isEmpty());
        assertNull(AccountManager.getInstance().getCurrentUser());

        // the image reloaded for the same captcha brings its new code, which sends the SMS
        waitFor(() -> progress.getVisibility() == View.GONE);
        // With the error view hidden, the reload has produced a new captcha record, whose code is
        // read next.
        assertEquals(View.GONE, captcha.findViewById(R.id.error_view).getVisibility());
        type(captcha, R.id.captcha_input, last("captchas", "code"));
        captcha.findViewById(R.id.btn_ok).performClick();
        waitFor(captcha::isFinishing);
        // The result code is passed through exactly as the popup set it.
        shadowOf(login).receiveResult(captchaIntent[0], shadowOf(captcha).getResultCode(), shadowOf(captcha).getResultIntent());
        type(login, R.id.code_input, last("sms", "code"));
        login.findViewById(R.id.btn_ok).performClick();
        waitFor(login::isFinishing);
        assertEquals("13800000002", AccountManager.getInstance().getCurrentUser().getPhone());
    }

    @Test
    public void aLoggedInUserMovesToANewPhone() throws Exception {
        // Without a logged-in user, opening the screen only toasts that login is required.
        Robolectric.buildActivity(ChangePhoneActivity.class).setup();
        assertEquals("只有登录用户才可以修改手机", ShadowToast.getTextOfLatestToast());

        // Seeds the server with the user record, password included, that the change is checked
        // against. It then logs the same id and token in locally through onLoginSucceed, without a
        // login round trip.
        JSONObject user = new JSONObject();
        user.put("callalinId", "u9");
        user.put("authToken", "token9");
        user.put("phone", "13800000009");
        user.put("password", "secret");
        server.server().list("users").add(user);
        cn.callalin.android.account.data.AuthUser authUser = new cn.callalin.android.account.data.AuthUser();
        authUser.setCallalinId("u9");
        authUser.setAuthToken("token9");
        authUser.setPhone("13800000009");
        AccountManager.getInstance().onLoginSucceed(authUser);

        final ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // the page keeps the captcha's id once the server's answer has reached it
        final Field captchaHelper = ChangePhoneActivity.class.getDeclaredField("captchaHelper");
        // The field is private, so reflection reads it. setAccessible must run first, or get
        // throws IllegalAccessException, which the lambda turns into a test failure.
        captchaHelper.setAccessible(true);
        waitFor(() -> {
            try {
                return ((CaptchaHelper) captchaHelper.get(change)).getCaptchaId() != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // A new number alone is not enough, and OK without a password toasts for one.
        type(change, R.id.username, "13900000009");
        change.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.password, "secret");
        type(change, R.id.captcha_input, last("captchas", "code"));
        change.findViewById(R.id.btn_ok).performClick();
        final Intent[] next = new Intent[1];
        // Valid input leads, after a server round trip, to ValidationActivity, where the SMS code
        // is entered.
        waitFor(() -> (next[0] = shadowOf(change).getNextStartedActivity()) != null);
        assertEquals(ValidationActivity.class.getName(), next[0].getComponent().getClassName());

        final ValidationActivity validation = Robolectric.buildActivity(ValidationActivity.class, next[0]).setup().get();
        // The code comes from the newest sms record. Success finishes with RESULT_OK, and the user
        // keeps id u9 with the new phone.
        type(validation, R.id.code_input, last("sms", "code"));
        validation.findViewById(R.id.btn_ok).performClick();
        waitFor(validation::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(validation).getResultCode());
        assertEquals("13900000009", AccountManager.getInstance().getCurrentUser().getPhone());
        assertEquals("u9", AccountManager.getInstance().getCurrentUser().getCallalinId());
        // The server's user record still carries a token after the change.
        assertNotNull(user.getString("authToken"));
    }

    @Test
    public void anSsoLoginTakesThePasswordThenTheCode() throws Exception {
        // Seeds a user with a name and password; the flow expects the password in step one and an
        // SSO code in step two.
        JSONObject user = new JSONObject();
        user.put("username", "zhangsan");
        user.put("password", "secret");
        server.server().list("users").add(user);
        ActivityController<LoginSSOActivity> controller = Robolectric.buildActivity(LoginSSOActivity.class).setup();
        final LoginSSOActivity sso = controller.get();
        ((CheckBox) sso.findViewById(R.id.remember_username)).setChecked(true);
        ((CheckBox) sso.findViewById(R.id.remember_password)).setChecked(true);
        // Both remember boxes were ticked just above, and the end of the test checks that they
        // take effect.
        type(sso, R.id.username, "zhangsan");
        sso.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(sso, R.id.password, "wrong");
        sso.findViewById(R.id.btn_ok).performClick();
        // A wrong password keeps step one on screen and toasts a message containing the error
        // text.
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("用户名或密码错误"));
        assertEquals(View.VISIBLE, sso.findViewById(R.id.step1_panel).getVisibility());

        type(sso, R.id.password, "secret");
        sso.findViewById(R.id.btn_ok).performClick();
        // The right password moves to step two, where the same OK button now reads as the login
        // button.
        waitFor(() -> sso.findViewById(R.id.step2_panel).getVisibility() == View.VISIBLE);
        assertEquals("登录", ((Button) sso.findViewById(R.id.btn_ok)).getText().toString());
        final String[] token = new String[1];
        // Registered before the final click, so the success broadcast carrying the SSO token extra
        // is caught.
        LocalBroadcastManager.getInstance(sso).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                token[0] = intent.getStringExtra("__sso_token__");
            }
        }, new IntentFilter("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS"));
        // The step-two code is taken from the newest ssoSessions record.
        type(sso, R.id.code_input, last("ssoSessions", "code"));
        sso.findViewById(R.id.btn_ok).performClick();
        waitFor(sso::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sso).getResultCode());
        // LocalBroadcastManager delivers through the main looper, so idling it runs the receiver
        // before the token is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(token[0]);

        // The remembered name and password outlive the code step and the page's pause.
        controller.pause();
        // A new instance rather than the paused one, so the fields must come from what was
        // remembered, not from the old views.
        LoginSSOActivity again = Robolectric.buildActivity(LoginSSOActivity.class).setup().get();
        assertEquals("zhangsan", ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertEquals("secret", ((EditText) again.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void thePopupCaptchaHandsBackATokenForTheRightCode() throws Exception {
        // The captcha is fetched directly through the API, outside any screen, and handed to the
        // popup by the IntentBuilder.
        PopupCaptchaResponse response = new AccountApi().getPopupCaptcha();
        Intent open = new PopupCaptchaActivity.IntentBuilder(RuntimeEnvironment.getApplication())
                .withResponse(response).createIntent();
        final PopupCaptchaActivity captcha = Robolectric.buildActivity(PopupCaptchaActivity.class, open).setup().get();
        // the app's image loader shows the server's picture of the captcha
        final ImageView image = captcha.findViewById(R.id.captcha_view);
        // Waits for the image load to end; the hidden error view then shows it did not fail.
        waitFor(() -> captcha.findViewById(R.id.progress_view).getVisibility() == View.GONE);
        assertEquals(View.GONE, captcha.findViewById(R.id.error_view).getVisibility());
        // The drawable must be a BitmapDrawable of 100 by 36 pixels, or the cast or the size
        // checks fail.
        assertEquals(100, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(36, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        // OK with an empty field toasts for the code.
        captcha.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(captcha, R.id.captcha_input, last("captchas", "code"));
        captcha.findViewById(R.id.btn_ok).performClick();
        waitFor(captcha::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(captcha).getResultCode());
        // On the right code the popup returns RESULT_OK with a token under the __captcha_token_
        // extra.
        assertNotNull(shadowOf(captcha).getResultIntent().getStringExtra("__captcha_token_"));
    }

    @Test
    public void aNewUserConfirmsANickname() throws Exception {
        // Seeds the server user and stores the same id and token locally, so the nickname is
        // changed as that user.
        JSONObject user = new JSONObject();
        user.put("callalinId", "u7");
        user.put("authToken", "t7");
        server.server().list("users").add(user);
        UserInfoResponse info = new UserInfoResponse();
        info.setCallalinId("u7");
        info.setAuthToken("t7");
        AccountStore.saveUserInfo(info);
        // start fires its intent from the application context; the test launches it and keeps the
        // controller to destroy the screen later.
        ChangeUserNameActivity.start(RuntimeEnvironment.getApplication(), info);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ChangeUserNameActivity> controller = Robolectric.buildActivity(ChangeUserNameActivity.class, open).setup();
        final ChangeUserNameActivity screen = controller.get();

        // An empty field toasts for a nickname and sends nothing.
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces are trimmed: both the server record and the current user end up with
        // the name without them.
        type(screen, R.id.nickname_input, " 老王 ");
        screen.findViewById(R.id.btn_ok).performClick();
        waitFor(screen::isFinishing);
        controller.destroy();
        assertEquals("老王", user.getString("nickname"));
        assertEquals("老王", AccountManager.getInstance().getCurrentUser().getNickname());
        // Logs out so this user does not leak into later tests through the AccountManager
        // singleton.
        AccountManager.getInstance().logout();
    }
}
