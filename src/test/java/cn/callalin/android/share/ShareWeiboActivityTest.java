/*
 * Robolectric tests for ShareWeiboActivity, opened with a type, an image path, text and follow
 * names. Send passes the text, edited or not, and the image path to SinaWeibo for type "1" or to
 * TencentWeibo for type "2", then finishes the screen. A null image path instead gets an error
 * toast, and the screen stays open until cancel.
 */
package cn.callalin.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.share.activitys.ShareWeiboActivity;
import cn.callalin.android.weibo.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The weibo share editor: the caller's text is shown for editing and sent to the weibo chosen by
 * type; without a picture to share it stays open and says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ShareWeiboActivityTest {

    /**
     * Every screen opens with the same text and follow names; only the type and the image path
     * vary.
     */
    private static ShareWeiboActivity open(String type, String imagePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareWeiboActivity.class)
                .putExtra("type", type).putExtra("imagepath", imagePath).putExtra("content", "我的违章查询结果")
                .putExtra("sinaFollowNames", new String[]{"a", "b"});
        return Robolectric.buildActivity(ShareWeiboActivity.class, intent).setup().get();
    }

    @Test
    public void theEditedTextIsSentToTheChosenWeibo() {
        ShareWeiboActivity sina = open("1", "/sdcard/share.jpg");
        EditText content = sina.findViewById(R.id.content);
        assertEquals("我的违章查询结果", content.getText().toString());
        content.setText("改过的分享文字");
        sina.findViewById(R.id.send).performClick();
        assertTrue(sina.isFinishing());
        // getLastShareForTest returns what the platform last received, so these checks read the
        // params the screen built.
        Platform.ShareParams sent = ShareSDK.getPlatform(SinaWeibo.NAME).getLastShareForTest();
        assertEquals("改过的分享文字", sent.text);
        assertEquals("/sdcard/share.jpg", sent.imagePath);

        ShareWeiboActivity tencent = open("2", "/sdcard/other.jpg");
        // Text left unedited is sent exactly as the intent gave it.
        tencent.findViewById(R.id.send).performClick();
        assertTrue(tencent.isFinishing());
        sent = ShareSDK.getPlatform(TencentWeibo.NAME).getLastShareForTest();
        assertEquals("我的违章查询结果", sent.text);
        assertEquals("/sdcard/other.jpg", sent.imagePath);
    }

    @Test
    public void withoutAPictureTheShareIsRefused() {
        ShareWeiboActivity activity = open("1", null);
        activity.findViewById(R.id.send).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("分享数据有误", ShadowToast.getTextOfLatestToast());
        // Cancel still closes a screen that refused to send.
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
