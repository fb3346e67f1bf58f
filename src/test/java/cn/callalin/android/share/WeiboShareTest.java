/*
 * Robolectric tests for the older weibo share flow, run against a stub server. Share checks its
 * text and starts WeiboActivity. WeiboActivity loads an authorization page in its WebView, follows
 * the link back from that page, submits the share to the server's weiboShares list and finishes.
 * ShareSetting reads saved WeiboShareData to show each type as bound or unbound; it opens
 * ShareSettingDetail to unbind and starts WeiboActivity to bind. Bindings persist between tests,
 * so each test removes the binding it creates.
 */
package cn.callalin.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.HttpUtils;
import cn.callalin.android.weibo.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServerRule;

/**
 * The old weibo share: the share screen checks its text and hands it to the weibo screen, which
 * has the account authorized, uploads the content and submits the share; the settings screen shows
 * a bound account and unbinds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class WeiboShareTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void aShareIsAuthorizedUploadedAndSubmitted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Share.class);
        Share share = Robolectric.buildActivity(Share.class, intent).setup().get();
        // Empty text is refused with a toast, and no screen starts.
        share.findViewById(R.id.btn_share_sina).performClick();
        assertEquals("分享文字不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        ((EditText) share.findViewById(R.id.share_edit_text)).setText("我在用违章查询");
        share.findViewById(R.id.btn_share_sina).performClick();
        // The weibo screen receives the share type and an image as bytes.
        Intent weibo = shadowOf(share).getNextStartedActivity();
        assertEquals("jiakaobaodian-sina", weibo.getStringExtra("_type__"));
        assertNotNull(weibo.getByteArrayExtra("_image__"));

        WeiboActivity activity = Robolectric.buildActivity(WeiboActivity.class, weibo).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        // The authorization URL is loaded after setup, so the test waits for the WebView to report
        // it.
        waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String authorize = shadowOf(webView).getLastLoadedUrl();
        assertEquals(View.VISIBLE, webView.getVisibility());
        // the user authorizes on the service's page, which links back with the account
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(HttpUtils.httpGet(authorize));
        assertTrue(link.find());
        // The page's link is handed to the WebView client as the user's navigation. Returning true
        // means the screen handles the link itself instead of loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));

        List<Object> shares = stub.server().list("weiboShares");
        // the screen closes once the service has answered the submission
        waitUntil(activity::isFinishing);
        // Exactly one submission arrives, carrying the text and type from the share screen.
        assertEquals(1, shares.size());
        JSONObject sent = (JSONObject) shares.get(0);
        assertEquals("我在用违章查询", sent.getString("message"));
        assertEquals("jiakaobaodian-sina", sent.getString("website"));
        assertTrue(activity.isFinishing());
        // Authorizing also binds the account, with nickname user1; unbinding keeps the binding
        // from reaching other tests.
        assertEquals("user1", ShareRequestUtil.getBoundNickName("jiakaobaodian-sina"));
        ShareRequestUtil.unbind("jiakaobaodian-sina");
    }

    @Test
    public void theSettingsShowABoundAccountAndUnbindIt() {
        // A saved token makes the QQ type show as bound, and the nickname is what the detail
        // screen displays.
        WeiboShareData data = new WeiboShareData("jiakaobaodian-qq");
        data.setToken("t1");
        data.setNickName("车主小王");
        data.save();

        ActivityController<ShareSetting> controller = Robolectric.buildActivity(ShareSetting.class).setup();
        ShareSetting setting = controller.get();
        assertEquals("已绑定", ((TextView) setting.findViewById(R.id.share_txt_qq)).getText().toString());
        assertEquals("未绑定", ((TextView) setting.findViewById(R.id.share_txt_sina)).getText().toString());

        // A bound type opens its detail screen for a result.
        setting.findViewById(R.id.share_setting_qq).performClick();
        Intent detailIntent = shadowOf(setting).getNextStartedActivityForResult().intent;
        ShareSettingDetail detail = Robolectric.buildActivity(ShareSettingDetail.class, detailIntent).setup().get();
        assertEquals("车主小王", ((TextView) detail.findViewById(R.id.share_setting_detail_txt)).getText().toString());
        // The detail button unbinds the account and sets RESULT_OK. The settings label changes
        // only when that result is delivered back.
        detail.findViewById(R.id.share_setting_detail_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        shadowOf(setting).receiveResult(detailIntent, Activity.RESULT_OK, null);
        assertEquals("未绑定", ((TextView) setting.findViewById(R.id.share_txt_qq)).getText().toString());

        // an unbound type starts a bind in the weibo screen
        setting.findViewById(R.id.share_setting_sina).performClick();
        Intent bind = shadowOf(setting).getNextStartedActivity();
        assertEquals(WeiboActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("bindBlog", false));

        // Back only closes the settings; no bind starts.
        Intent last = shadowOf(setting).peekNextStartedActivity();
        // peekNextStartedActivity leaves the queue unchanged, so the same head before and after
        // back shows that nothing new was started.
        setting.findViewById(R.id.top_back).performClick();
        assertTrue(setting.isFinishing());
        assertSame(last, shadowOf(setting).peekNextStartedActivity());
    }
}
