/*
 * Robolectric tests for the share panel ShareSDKUIActivity and for ShareManager. A panel opened
 * with ShareParams is clicked, a direct share is sent for each ShareType, and a share by key
 * starts the panel and relays the outcome to the caller's listener. Shares fail on this machine,
 * so listeners hear onError and the panel shows its failure toast. ShareManager is a singleton,
 * and the panelListener set by a share by key is cleared at the end so it does not reach later
 * tests.
 */
package cn.callalin.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.share.data.ShareType;
import cn.callalin.android.share.model.ShareParams;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.callalin.android.weibo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The share panel: a platform's button shares and closes the panel, and the user is told how the
 * share ended (no share service on this machine: it fails).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ShareSDKUIActivityTest {

    /**
     * Builds a set-up panel whose intent carries ShareParams with only defaultText set.
     */
    private static ShareSDKUIActivity open() {
        ShareParams params = new ShareParams();
        params.defaultText = "我在用违章查询";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSDKUIActivity.class)
                .putExtra("share_params", params);
        return Robolectric.buildActivity(ShareSDKUIActivity.class, intent).setup().get();
    }

    @Test
    public void aPlatformsButtonSharesAndTellsHowItEnded() {
        ShareSDKUIActivity panel = open();
        panel.findViewById(R.id.share_sina_weibo).performClick();
        // Idles the main looper so work posted by the share runs before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isFinishing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        ShareSDKUIActivity other = open();
        // Cancel closes the panel without sharing.
        other.findViewById(R.id.share_cancel).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aDirectShareGoesToThePlatformOfItsType() {
        final List<String> platforms = new ArrayList<>();
        PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                platforms.add(platform.getName());
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("description", "填写买车DNA");
        // Each ShareType goes to one platform. The failed shares report each platform's name
        // through onError, so the list records the mapping in order.
        for (ShareType type : new ShareType[]{ShareType.WeiXin, ShareType.WeiXinMoment, ShareType.QQ, ShareType.Sina}) {
            ShareManager.getInstance().share("jiakaobaodian-dna", type, params, listener);
        }
        assertEquals("[Wechat, WechatMoments, QQ, SinaWeibo]", platforms.toString());
    }

    @Test
    public void aShareByKeyOpensThePanelWithThePagesTextAndTellsTheCaller() {
        final List<String> ended = new ArrayList<>();
        PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ended.add(platform.getName());
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("title", "新闻专题");
        params.put("desc", "车市一周");
        // A share by key with no type opens the panel, and the panel's text joins title and desc
        // with one space.
        ShareManager.getInstance().share("toutiao-topics", params, listener);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareSDKUIActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("新闻专题 车市一周", ((ShareParams) started.getSerializableExtra("share_params")).text);

        ShareSDKUIActivity panel = Robolectric.buildActivity(ShareSDKUIActivity.class, started).setup().get();
        // The panel's WeChat button reports its outcome to the listener given to ShareManager.
        panel.findViewById(R.id.share_weixin).performClick();
        assertEquals("[Wechat]", ended.toString());
        // The singleton keeps this listener after the test, so it is cleared here by hand.
        ShareManager.getInstance().panelListener = null;
    }
}
