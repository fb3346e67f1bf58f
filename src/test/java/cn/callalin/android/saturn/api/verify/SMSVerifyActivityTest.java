/*
 * Logs in a user with a phone number, seeds an SMS record "sms1" with its code, and starts the SMS
 * page through VerifyTask. The URL carries the message to display and the smsId. The test then
 * enters a wrong code, which shows an error, and asks for a new code. The server adds a second
 * record, and page.smsId moves to it. The first code is then rejected and the new code accepted,
 * which finishes the page with a success toast. The sent list is the server's live list, so the
 * second code is read straight from it.
 */
package cn.callalin.android.saturn.api.verify;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The SMS check of an error action, opened by its verify url: a wrong code says why, the code sent
 * again replaces the first, the right one closes the page; without a message id the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SMSVerifyActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Resets the shared account singleton after each test.
     */
    @After
    public void logout() {
        AccountManager.getInstance().logout();
    }

    @Test
    public void checksTheCodeSentToThePhone() throws Exception {
        AuthUser user = new AuthUser();
        // The logged-in user's phone is what the phone label shows.
        user.setPhone("13800000000");
        AccountManager.getInstance().onLoginSucceed(user);
        JSONObject sms = new JSONObject();
        sms.put("smsId", "sms1");
        sms.put("code", "123456");
        // This list is the server's own, so records the server adds later show up here.
        final List<Object> sent = server.server().list("community.sms");
        sent.add(sms);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The message and smsId query parameters become the page's text and its first smsId.
        new VerifyTask(ErrorAction.VERIFY_SMS).start(host, ErrorAction.VERIFY_SMS.url + "?message=" + "发帖太频繁，请验证" + "&smsId=sms1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        final SMSVerifyActivity page = Robolectric.buildActivity(SMSVerifyActivity.class, intent).setup().get();
        assertEquals("发帖太频繁，请验证", ((TextView) page.findViewById(R.id.message)).getText().toString());
        assertEquals("注册手机号：13800000000", ((TextView) page.findViewById(R.id.phone)).getText().toString());
        // The send button starts disabled; the performClick below still reaches its listener,
        // since View.performClick does not check the enabled state.
        assertFalse(page.findViewById(R.id.send_sms).isEnabled());

        EditText input = (EditText) page.findViewById(R.id.code_input);
        // A code that matches no record.
        input.setText("000000");
        page.findViewById(R.id.ok).performClick();
        final TextView error = (TextView) page.findViewById(R.id.verify_error);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("验证码不正确", error.getText().toString());

        page.findViewById(R.id.send_sms).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits both for the server to record a second SMS and for the page's smsId field
                // to move off "sms1".
                return sent.size() == 2 && !"sms1".equals(page.smsId);
            }
        });
        // The old code is tried again; only the latest smsId is checked, so it should now fail.
        input.setText("123456");
        page.findViewById(R.id.ok).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        // Reads the code the server generated for the resent SMS.
        input.setText(String.valueOf(((Map<?, ?>) sent.get(1)).get("code")));
        page.findViewById(R.id.ok).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageWithoutMessageCloses() {
        // This intent has a message but no smsId, and the page finishes during setup, so the check
        // needs no polling.
        SMSVerifyActivity page = Robolectric.buildActivity(SMSVerifyActivity.class,
                new Intent().putExtra("message", "请验证")).setup().get();
        assertTrue(page.isFinishing());
    }
}
