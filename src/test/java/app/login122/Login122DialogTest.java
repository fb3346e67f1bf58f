/*
 * Exercises Login122Dialog and PasswordForgetActivity against the stub server's 122 lists. Each
 * test seeds one account and saves the same user info in preferences under CAR_NO, so the dialog
 * opens prefilled. openDialog waits for the first captcha and for the submit button to stop
 * loading; each submit then either fails a local check, shown in errorTips at once, or goes to the
 * server and is waited for. A passed login closes the dialog, broadcasts the login cookie and
 * saves the user info again; one test follows the reset page back into the still open dialog, and
 * the last checks IdCodeValidator alone.
 */
package app.login122;

import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.calmetec.util.PreferenceUtils;
import app.calmetec.validation.IdCodeValidator;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.calmetec.ticket.TicketTestSupport;
import cn.callalin.calmetec.weizhang.activity.PasswordForgetActivity;
import stubserver.StubServerRule;

/**
 * The 122 login dialog (the violation page that opens it is not in the code, so the test opens it
 * the way that page would, for a car): captcha, input checks, a refused and a passed login, and
 * the way to the password reset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class Login122DialogTest {

    private static final String CAR_NO = "京A12345";
    /**
     * A valid id whose check character is X.
     */
    private static final String ID_CODE = "11010519491231002X";

    @Rule
    public StubServerRule server = new StubServerRule();

    private Activity host;

    @Before
    public void setUp() {
        JSONObject account = new JSONObject();
        account.put("userId", ID_CODE);
        account.put("password", "pass1234");
        account.put("name", "张三");
        account.put("phone", "13800000000");
        server.server().list("accounts122").add(account);
        // The stored info and the server account agree, so a login with the right captcha passes.
        PreferenceUtils.saveQuery122UserInfo(CAR_NO, ID_CODE, "pass1234", "张三", "13800000000");
        // A new host per test, so started activities of one test do not show up in another.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each captcha fetch adds an entry to the list, so the last one is the captcha on screen.
     */
    private String lastCaptchaCode() {
        List<Object> captchas = server.server().list("captchas122");
        return ((JSONObject) captchas.get(captchas.size() - 1)).getString("code");
    }

    private Login122Dialog openDialog() throws Exception {
        final Login122Dialog dialog = new Login122Dialog(host, CAR_NO);
        dialog.show();
        // The captcha is fetched in the background; submitting before it arrives would race it.
        waitUntil(() -> dialog.captcha != null && !dialog.submitButton.isLoading());
        return dialog;
    }

    @Test
    public void logsInWithTheRightCaptchaAfterARefusedOne() throws Exception {
        final List<String> loggedIn = new ArrayList<>();
        LocalBroadcastManager.getInstance(host).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loggedIn.add(intent.getStringExtra("cookie"));
            }
        }, new IntentFilter("cn.callalin.calmetec.ACTION_LOGIN_122"));

        final Login122Dialog dialog = openDialog();
        assertEquals("110100", dialog.cityCode);
        assertEquals(ID_CODE, dialog.idCodeInput.getText().toString());
        // The account is shown masked: the first four characters of ID_CODE, "1101", and its last
        // three, "02X".
        assertEquals("登录交管局122账号(1101***02X) 查看违章详情", dialog.inputTip.getText().toString());
        assertNotNull(dialog.captchaImage.getDrawable());

        // No captcha typed: refused on the spot.
        dialog.submitButton.performClick();
        assertEquals("请输入验证码", dialog.errorTips.getText().toString());

        // A wrong captcha: the server refuses, and a new captcha is fetched.
        int captchasBefore = server.server().list("captchas122").size();
        dialog.captchaInput.setText("0000");
        dialog.submitButton.performClick();
        waitUntil(() -> "验证码错误".equals(dialog.errorTips.getText().toString())
                && server.server().list("captchas122").size() > captchasBefore && !dialog.submitButton.isLoading());
        // The refused captcha is cleared from the input.
        assertEquals("", dialog.captchaInput.getText().toString());

        dialog.captchaInput.setText(lastCaptchaCode());
        dialog.submitButton.performClick();
        waitUntil(() -> !loggedIn.isEmpty());
        assertFalse(dialog.isShowing());
        assertTrue(loggedIn.get(0).endsWith("-login"));
        // The info is saved as fields joined by "|", id and password first.
        assertTrue(PreferenceUtils.getQuery122UserInfo(CAR_NO).startsWith(ID_CODE + "|pass1234|"));
    }

    @Test
    public void aStoredPasswordShownMaskedIsKeptAfterTheLogin() throws Exception {
        // This value is stored as the password, and the dialog is expected to show it only masked.
        String stored = "0123456789abcdef0123456789abcdef";
        ((JSONObject) server.server().list("accounts122").get(0)).put("password", stored);
        PreferenceUtils.saveQuery122UserInfo(CAR_NO, ID_CODE, stored, "张三", "13800000000");
        final Login122Dialog dialog = openDialog();
        // The stored password is not shown; submitting the masked field unchanged must still send
        // and keep the stored value.
        assertEquals(Login122Dialog.MASKED_PASSWORD, dialog.passwordInput.getText().toString());
        dialog.captchaInput.setText(lastCaptchaCode());
        dialog.submitButton.performClick();
        waitUntil(() -> !dialog.isShowing());
        assertTrue(PreferenceUtils.getQuery122UserInfo(CAR_NO).startsWith(ID_CODE + "|" + stored + "|"));
    }

    @Test
    public void aMalformedAccountIsRefusedAndForgettingThePasswordOpensTheReset() throws Exception {
        final Login122Dialog dialog = openDialog();
        dialog.captchaInput.setText(lastCaptchaCode());
        // Same as ID_CODE but with "1" as the last character, so the check character is wrong and
        // the id is refused locally.
        dialog.idCodeInput.setText("110105194912310021");
        dialog.submitButton.performClick();
        assertEquals("请输入正确的122账号 (身份证号)", dialog.errorTips.getText().toString());

        assertEquals(View.VISIBLE, dialog.forgetPasswordLink.getVisibility());
        dialog.forgetPasswordLink.performClick();
        Intent reset = shadowOf(host).getNextStartedActivity();
        assertEquals(PasswordForgetActivity.class.getName(), reset.getComponent().getClassName());
        // The extra is the stored ID_CODE, not the malformed id just typed.
        assertEquals(ID_CODE, reset.getStringExtra(PasswordForgetActivity.KEY_ID_CODE));

        // On the reset page: a phone that does not match the account is refused by the server; the
        // right one resets the password, and the open dialog gets the new one.
        final PasswordForgetActivity page = Robolectric.buildActivity(PasswordForgetActivity.class, reset).setup().get();
        // The reset page is prefilled with the stored name.
        assertEquals("张三", page.nameInput.getText().toString());
        page.getCodeView.performClick();
        // The countdown reaches COUNTDOWN_SECONDS only once the code request has gone through, and
        // the button stays disabled while it runs.
        waitUntil(() -> page.countdown == PasswordForgetActivity.COUNTDOWN_SECONDS);
        assertEquals("60秒后重发", page.getCodeView.getText().toString());
        assertFalse(page.getCodeView.isEnabled());
        List<Object> codes = server.server().list("resetCodes122");
        // The reset code the server issued last is the one just requested.
        String code = ((JSONObject) codes.get(codes.size() - 1)).getString("code");

        page.phoneInput.setText("13900000000");
        page.passwordInput.setText("newpass99");
        // The two passwords differ by one character, so the mismatch message comes only after the
        // code check.
        page.passwordAgainInput.setText("newpass9");
        page.findViewById(cn.callalin.calmetec.R.id.password_forget_submit).performClick();
        // The code is checked before the passwords match.
        assertEquals("请输入验证码", TicketTestSupport.lastToast());
        page.codeInput.setText(code);
        page.findViewById(cn.callalin.calmetec.R.id.password_forget_submit).performClick();
        assertEquals("两次输入的密码不一致", TicketTestSupport.lastToast());
        page.passwordAgainInput.setText("newpass99");
        page.findViewById(cn.callalin.calmetec.R.id.password_forget_submit).performClick();
        // Code and passwords pass locally; the phone 13900000000 does not match the account, so
        // the server refuses it.
        waitUntil(() -> "姓名或手机号与122账号不符".equals(TicketTestSupport.lastToast()));
        page.phoneInput.setText("13800000000");
        page.findViewById(cn.callalin.calmetec.R.id.password_forget_submit).performClick();
        waitUntil(() -> page.isFinishing());
        // The new password reaches the open dialog, in its field and in its password value.
        assertEquals("newpass99", dialog.passwordInput.getText().toString());
        assertEquals("newpass99", dialog.password);
        // Closing unregisters its receiver (the broadcast manager outlives the test).
        dialog.dismiss();
    }

    @Test
    public void idNumbersAreCheckedByTheirCheckCharacter() {
        assertTrue(IdCodeValidator.isValid(ID_CODE));
        // Ends in 0 where its check character requires it; the same id ending in 1 fails.
        assertTrue(IdCodeValidator.isValid("440301199003071230"));
        assertFalse(IdCodeValidator.isValid("440301199003071231"));
        // Month 13 is refused even though the rest of the layout fits.
        assertFalse(IdCodeValidator.isValid("11010519491331002X"));
        assertFalse(IdCodeValidator.isValid("1101051949123100"));
        // A lowercase x is refused; only an uppercase X counts.
        assertFalse(IdCodeValidator.isValid("11010519491231002x"));
    }
}
