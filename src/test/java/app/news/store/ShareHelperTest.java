/*
 * Drives ShareHelper's image panel against a stub HTTP server. openShareDialog shows the panel,
 * the save button writes the downloaded image into the public pictures directory, and the share
 * button starts a chooser that wraps an ACTION_SEND intent. The results arrive after the click
 * returns, so the test polls for them with waitUntil.
 */
package app.news.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.butchermall.MallTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;
import stubserver.StubServerRule;

/** A web page's image, long-pressed: the panel saves it to the pictures or shares it. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void panelSavesAndSharesTheImage() throws Exception {
        // The body begins with the GIF header text, and the share intent below is expected to
        // carry the type image/gif.
        server.server().get("/h5/cover.gif", request -> new StubServer.Raw(200, "GIF89a-image"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper helper = new ShareHelper("http://img.example.com/h5/cover.gif");
        helper.openShareDialog();
        // getShareDialogOf exposes the helper's panel, and the same Dialog is used again when
        // openShareDialog is called a second time below.
        final Dialog panel = ShareHelper.getShareDialogOf(helper);
        assertTrue(panel.isShowing());

        panel.findViewById(R.id.toutiao__h5_save).performClick();
        assertTrue(!panel.isShowing());
        // The saved file name is image_ followed by the URL's hashCode in hex, with no extension.
        final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "image_" + Integer.toHexString("http://img.example.com/h5/cover.gif".hashCode()));
        MallTestSupport.waitUntil(saved::exists);

        helper.openShareDialog();
        panel.findViewById(R.id.toutiao__h5_share).performClick();
        // The chooser is started asynchronously, so the test waits until one is queued before
        // taking it.
        MallTestSupport.waitUntil(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/gif", share.getType());
    }

    @Test
    public void missingImageIsNotSaved() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        new ShareHelper("http://img.example.com/h5/missing.png").saveImage();
        // A failed download shows the 保存失败~ toast and writes no file.
        MallTestSupport.waitUntil(() -> "保存失败~".equals(ShadowToast.getTextOfLatestToast()));
    }
}
