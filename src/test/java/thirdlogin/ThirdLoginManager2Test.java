/*
 * Drives the binding of a third-party account to the logged-in user u1. A login call starts an
 * assist activity, and building that activity runs the platform sign-in, whose result is set
 * beforehand through Tencent.setLoginAnswer. The manager then writes the binding to the stub
 * server's "thirdAccounts" list and reports to a LoginListener. setUp logs u1 in both on the
 * server and in AccountManager. tearDown clears the sign-in answer and logs out, so nothing
 * carries over into the next test.
 */
package thirdlogin;

import static cn.callalin.calmetec.ticket.TicketTestSupport.lastToast;
import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.listener.LoginListener;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.share.callalin_share_sdk.activity.QQAssistActivity;
import cn.callalin.android.share.callalin_share_sdk.activity.WXAssistActivity;

import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/**
 * The binding of a QQ or WeChat account to the logged-in user: the platform's sign-in, the token
 * for its account, and the binding, which takes an account from another user only when the user
 * asks to in the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ThirdLoginManager2Test {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Records callbacks in the order they arrive. events.toString() gives, for example,
     * "[success]" or "[error <message>]", so a whole run is checked with one equality, and a
     * non-empty list signals that the asynchronous flow has ended.
     */
    static class Recorder implements LoginListener {
        final List<String> events = new ArrayList<>();

        public void onSuccess() {
            events.add("success");
        }

        public void onError(Throwable throwable) {
            events.add("error " + throwable.getMessage());
        }

        public void onCancel() {
            events.add("cancel");
        }
    }

    /**
     * The plain activity the login starts its assist screens from; getNextStartedActivity on its
     * shadow returns those intents.
     */
    private Activity host;

    @Before
    public void setUp() {
        // The server knows u1 with the nickname 老用户, and the local session holds the same id and
        // token. The first binding test checks that this nickname is left unchanged.
        JSONObject user = new JSONObject();
        user.put("callalinId", "u1");
        user.put("authToken", "t1");
        user.put("nickname", "老用户");
        stub.server().list("users").add(user);
        AuthUser authUser = new AuthUser();
        authUser.setCallalinId("u1");
        authUser.setAuthToken("t1");
        AccountManager.getInstance().onLoginSucceed(authUser);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Without clearing, one test's sign-in answer would be returned in the next. With no
        // answer set, the sign-in ends as a cancel, as the last test shows.
        Tencent.setLoginAnswer(null);
        AccountManager.getInstance().logout();
    }

    /**
     * The openid decides which third-party record gets bound, and the nickname and picture are the
     * values the binding stores and the profile update copies. org.json declares a checked
     * JSONException, so the put calls are wrapped in a try block.
     */
    private static void answerQq(String openId) {
        org.json.JSONObject answer = new org.json.JSONObject();
        try {
            answer.put("openid", openId);
            answer.put("nickname", "小明");
            answer.put("figureurl_qq_2", "http://img.example/q.png");
            answer.put("gender", "男");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        Tencent.setLoginAnswer(answer);
    }

    /** Starts the QQ login and opens the sign-in screen it asks for. */
    private Recorder loginQq() {
        // loginQqSpace only starts QQAssistActivity. Nothing reaches the recorder until that
        // activity is built, because building it is what consumes the sign-in answer.
        Recorder recorder = new Recorder();
        ThirdLoginManager2.INSTANCE.loginQqSpace(host, recorder);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(QQAssistActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(QQAssistActivity.class, intent).setup();
        return recorder;
    }

    /**
     * Looks up the stored binding by openId and returns null when none exists; the server's list
     * holds fastjson objects, hence the cast.
     */
    private JSONObject account(String openId) {
        for (Object item : stub.server().list("thirdAccounts")) {
            if (openId.equals(((JSONObject) item).getString("openId"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    @Test
    public void aQqAccountIsBoundToTheUser() throws Exception {
        // No record exists for qq-1, so the binding goes through without a dialog.
        answerQq("qq-1");
        final Recorder recorder = loginQq();
        waitUntil(() -> !recorder.events.isEmpty());

        assertEquals("[success]", recorder.events.toString());
        assertEquals("u1", account("qq-1").getString("userId"));
        assertEquals("小明", account("qq-1").getString("nickname"));
        assertEquals("老用户", AccountManager.getInstance().getCurrentUser().getNickname());
    }

    @Test
    public void anAccountBoundToAnotherUserMovesOnlyWhenTheUserAsks() throws Exception {
        // qq-2 already belongs to u2, so the manager has to ask before moving it.
        JSONObject bound = new JSONObject();
        bound.put("thirdParty", "qq-space");
        bound.put("openId", "qq-2");
        bound.put("userId", "u2");
        stub.server().list("thirdAccounts").add(bound);
        answerQq("qq-2");

        final Recorder kept = loginQq();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button keeps the existing binding: the listener receives the error, and u2
        // still owns qq-2.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !kept.events.isEmpty());
        assertEquals("[error 绑定失败,已绑定其它账户]", kept.events.toString());
        assertEquals("u2", account("qq-2").getString("userId"));

        // Reset so that the wait below only sees the dialog shown by the second login, not the one
        // from the first.
        ShadowAlertDialog.reset();
        final Recorder moved = loginQq();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The negative button moves the account: the listener succeeds, and the record now names
        // u1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> !moved.events.isEmpty());
        assertEquals("[success]", moved.events.toString());
        assertEquals("u1", account("qq-2").getString("userId"));
    }

    @Test
    public void aListenerThatBindsItselfGetsTheAccountsNameAndPictureOnTheProfile() throws Exception {
        // City 北京 is stored first so the checks at the end can show that the profile update
        // replaces the name and picture and keeps the city.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        user.setCityName("北京");
        AccountManager.getInstance().onLoginSucceed(user);
        JSONObject bound = new JSONObject();
        bound.put("thirdParty", "qq-space");
        bound.put("openId", "qq-4");
        bound.put("userId", "u2");
        stub.server().list("thirdAccounts").add(bound);
        answerQq("qq-4");

        final Recorder recorder = new Recorder();
        // Wrapped in ListenerAdapter, the flow ends in success without any dialog. qq-4 stays with
        // u2, and the account's nickname and picture are copied into the current user.
        ThirdLoginManager2.INSTANCE.loginQqSpace(host, new ListenerAdapter(recorder));
        Robolectric.buildActivity(QQAssistActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        waitUntil(() -> !recorder.events.isEmpty());

        assertEquals("[success]", recorder.events.toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("u2", account("qq-4").getString("userId"));
        AuthUser updated = AccountManager.getInstance().getCurrentUser();
        assertEquals("小明", updated.getNickname());
        assertEquals("http://img.example/q.png", updated.getAvatar());
        assertEquals("北京", updated.getCityName());
    }

    @Test
    public void aLoginThatCannotStartOrIsCancelledSaysSo() throws Exception {
        // No answer is set yet, so the sign-in cancels, and the cancel is recorded before loginQq
        // returns.
        Recorder cancelled = loginQq();
        assertEquals("[cancel]", cancelled.events.toString());

        Recorder unknown = new Recorder();
        // An unknown platform name fails at once, with a message that names the platform.
        ThirdLoginManager2.INSTANCE.loginWithPlatform(host, "weibo", unknown);
        assertEquals("[error Can not find platform: weibo]", unknown.events.toString());

        Recorder weixin = new Recorder();
        // With no WeChat package installed, the login shows a toast and starts no activity.
        ThirdLoginManager2.INSTANCE.loginWeixin(host, weixin);
        assertEquals("未安装微信客户端！！", lastToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        // Installing the WeChat package with a signature makes the client count as present.
        // loginWithCallback then starts WXAssistActivity, and building that activity ends in the
        // failure message.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("0102")};
        shadowOf(host.getPackageManager()).installPackage(weChat);
        Recorder refused = new Recorder();
        ThirdLoginManager2.INSTANCE.loginWithCallback(host, refused);
        Intent wx = shadowOf(host).getNextStartedActivity();
        assertEquals(WXAssistActivity.class.getName(), wx.getComponent().getClassName());
        Robolectric.buildActivity(WXAssistActivity.class, wx).setup();
        assertEquals("[error 微信登录失败]", refused.events.toString());

        // After logout there is no user to bind the account to, so the flow fails with the short
        // "绑定失败" message.
        AccountManager.getInstance().logout();
        answerQq("qq-3");
        final Recorder loggedOut = loginQq();
        waitUntil(() -> !loggedOut.events.isEmpty());
        assertEquals("[error 绑定失败]", loggedOut.events.toString());
    }
}
